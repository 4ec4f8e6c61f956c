/*
 * Subcomponent interface that injects an ArticlePageFragment. Its abstract Builder is seeded with
 * the fragment, and build() then yields the injector.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.activity;

import dagger.android.AndroidInjector;

import norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.ArticlePageFragment;

public interface IssueActivityModule_ContributeArticlePageFragment$ArticlePageFragmentSubcomponent extends AndroidInjector<ArticlePageFragment> {

  abstract class Builder extends AndroidInjector.Builder<ArticlePageFragment> {}
}
