/*
 * Dagger Android subcomponent that injects BaseActivity. Its nested builder has no members of its
 * own, and Dagger implements it.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.activity;

import dagger.android.AndroidInjector;

import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseActivity;

public interface ActivitiesModule_ContributeBaseActivityInjector$BaseActivitySubcomponent extends AndroidInjector<BaseActivity> {
  abstract class BaseActivitySubcomponentBuilder extends AndroidInjector.Builder<BaseActivity> {
  }
}
