/*
 * Dagger Android injector for DebugActivity. Its builder is empty and abstract, and Dagger
 * generates the seed and build steps.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.activity;

import dagger.android.AndroidInjector;

import norlator.mobile.wub.de.apothekeelixier.ui.drugs.DebugActivity;

public interface ActivitiesModule_ContributeDebugActivityInjector$DebugActivitySubcomponent extends AndroidInjector<DebugActivity> {
  abstract class DebugActivitySubcomponentBuilder extends AndroidInjector.Builder<DebugActivity> {
  }
}
