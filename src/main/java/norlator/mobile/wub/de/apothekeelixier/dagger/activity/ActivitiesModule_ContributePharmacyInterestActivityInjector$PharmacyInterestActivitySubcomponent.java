/*
 * Dagger Android subcomponent that performs member injection on PharmacyInterestActivity. It is
 * created through a nested abstract builder whose implementation Dagger generates.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.activity;

import dagger.android.AndroidInjector;

import norlator.mobile.wub.de.apothekeelixier.ui.PharmacyInterestActivity;

public interface ActivitiesModule_ContributePharmacyInterestActivityInjector$PharmacyInterestActivitySubcomponent extends AndroidInjector<PharmacyInterestActivity> {
  abstract class PharmacyInterestActivitySubcomponentBuilder extends AndroidInjector.Builder<PharmacyInterestActivity> {
  }
}
