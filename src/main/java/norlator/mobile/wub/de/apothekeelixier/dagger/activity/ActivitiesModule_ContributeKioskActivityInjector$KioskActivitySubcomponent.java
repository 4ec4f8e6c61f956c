/*
 * Injects KioskActivity as a Dagger subcomponent. It is built through a nested
 * AndroidInjector.Builder that Dagger implements and seeds with the activity.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.activity;

import dagger.android.AndroidInjector;

import norlator.mobile.wub.de.apothekeelixier.ui.norlator.KioskActivity;

public interface ActivitiesModule_ContributeKioskActivityInjector$KioskActivitySubcomponent extends AndroidInjector<KioskActivity> {
  abstract class KioskActivitySubcomponentBuilder extends AndroidInjector.Builder<KioskActivity> {
  }
}
