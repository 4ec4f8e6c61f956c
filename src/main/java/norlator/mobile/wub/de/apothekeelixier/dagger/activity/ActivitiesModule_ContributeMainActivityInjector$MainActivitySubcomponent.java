/*
 * Dagger subcomponent that injects MainActivity. The empty nested builder relies entirely on
 * AndroidInjector.Builder and on Dagger's generated code.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.activity;

import dagger.android.AndroidInjector;

import norlator.mobile.wub.de.apothekeelixier.ui.main.MainActivity;

public interface ActivitiesModule_ContributeMainActivityInjector$MainActivitySubcomponent extends AndroidInjector<MainActivity> {
  abstract class MainActivitySubcomponentBuilder extends AndroidInjector.Builder<MainActivity> {
  }
}
