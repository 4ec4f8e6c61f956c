package norlator.mobile.wub.de.apothekeelixier.dagger.activity;

import dagger.android.AndroidInjector;

import norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.ArticleFragment;

/**
 * Dagger subcomponent injecting ArticleFragment; the Builder is seeded with the fragment first.
 */
public interface IssueActivityModule_ContributeArticleFragment$ArticleFragmentSubcomponent extends AndroidInjector<ArticleFragment> {

  abstract class Builder extends AndroidInjector.Builder<ArticleFragment> {}
}
