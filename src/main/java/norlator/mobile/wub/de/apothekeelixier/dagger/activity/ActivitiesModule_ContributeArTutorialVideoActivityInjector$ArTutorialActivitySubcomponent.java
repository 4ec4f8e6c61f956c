/*
 * Dagger Android injector for ArTutorialActivity. The nested builder is abstract and empty because
 * Dagger generates the code that seeds and builds it.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.activity;

import dagger.android.AndroidInjector;

import norlator.mobile.wub.de.apothekeelixier.ui.ar.ArTutorialActivity;

public interface ActivitiesModule_ContributeArTutorialVideoActivityInjector$ArTutorialActivitySubcomponent extends AndroidInjector<ArTutorialActivity> {
  abstract class ArTutorialActivitySubcomponentBuilder extends AndroidInjector.Builder<ArTutorialActivity> {
  }
}
