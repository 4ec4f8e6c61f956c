package norlator.mobile.wub.de.apothekeelixier.dagger.activity;

import dagger.android.AndroidInjector;

import norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.IssueFragment;

/**
 * Dagger subcomponent injecting IssueFragment; the Builder is seeded with the fragment first.
 */
public interface IssueActivityModule_ContributeArticleFragment$ArticleFragmentSubcomponent extends AndroidInjector<IssueFragment> {

  abstract class Builder extends AndroidInjector.Builder<IssueFragment> {}
}
