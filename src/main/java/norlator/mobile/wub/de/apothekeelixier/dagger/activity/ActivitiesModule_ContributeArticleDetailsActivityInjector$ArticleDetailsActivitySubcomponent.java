/*
 * Dagger subcomponent for injecting ArticleDetailsActivity. The nested abstract builder is an
 * AndroidInjector.Builder that Dagger implements and seeds with each activity.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.activity;

import dagger.android.AndroidInjector;

import norlator.mobile.wub.de.apothekeelixier.ui.knowledge.ArticleDetailsActivity;

public interface ActivitiesModule_ContributeArticleDetailsActivityInjector$ArticleDetailsActivitySubcomponent extends AndroidInjector<ArticleDetailsActivity> {
  abstract class ArticleDetailsActivitySubcomponentBuilder extends AndroidInjector.Builder<ArticleDetailsActivity> {
  }
}
