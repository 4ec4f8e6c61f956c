/*
 * Subcomponent through which Dagger injects ArActivity. The empty nested builder extends
 * AndroidInjector.Builder, and Dagger supplies its implementation.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.activity;

import dagger.android.AndroidInjector;

import norlator.mobile.wub.de.apothekeelixier.ui.ar.ArActivity;

public interface ActivitiesModule_ContributeArActivityInjector$ArActivitySubcomponent extends AndroidInjector<ArActivity> {
  abstract class ArActivitySubcomponentBuilder extends AndroidInjector.Builder<ArActivity> {
  }
}
