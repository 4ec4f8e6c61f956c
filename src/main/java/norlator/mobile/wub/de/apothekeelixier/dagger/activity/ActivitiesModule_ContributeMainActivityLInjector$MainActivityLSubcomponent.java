/*
 * Dagger Android injector for MainActivityL, separate from the one for MainActivity. Dagger
 * generates its abstract builder.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.activity;

import dagger.android.AndroidInjector;

import norlator.mobile.wub.de.apothekeelixier.ui.main.MainActivityL;

public interface ActivitiesModule_ContributeMainActivityLInjector$MainActivityLSubcomponent extends AndroidInjector<MainActivityL> {
  abstract class MainActivityLSubcomponentBuilder extends AndroidInjector.Builder<MainActivityL> {
  }
}
