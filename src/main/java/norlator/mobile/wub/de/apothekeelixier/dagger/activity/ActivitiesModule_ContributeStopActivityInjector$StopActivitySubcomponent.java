/*
 * Dagger Android injector for StopActivity. It is built through an empty nested
 * AndroidInjector.Builder that Dagger implements and seeds with the activity.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.activity;

import dagger.android.AndroidInjector;

import norlator.mobile.wub.de.apothekeelixier.ui.StopActivity;

public interface ActivitiesModule_ContributeStopActivityInjector$StopActivitySubcomponent extends AndroidInjector<StopActivity> {
  abstract class StopActivitySubcomponentBuilder extends AndroidInjector.Builder<StopActivity> {
  }
}
