/*
 * Dagger subcomponent that injects StartActivity. The nested builder is abstract and empty, and
 * Dagger produces its implementation.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.activity;

import dagger.android.AndroidInjector;

import norlator.mobile.wub.de.apothekeelixier.ui.start.StartActivity;

public interface ActivitiesModule_ContributeStartActivityInjector$StartActivitySubcomponent extends AndroidInjector<StartActivity> {
  abstract class StartActivitySubcomponentBuilder extends AndroidInjector.Builder<StartActivity> {
  }
}
