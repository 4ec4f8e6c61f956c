/*
 * Dagger subcomponent that performs member injection on EmergencyDetailsPharmacyActivity. Its
 * nested abstract builder extends AndroidInjector.Builder, and Dagger generates it and seeds it
 * per activity.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.activity;

import dagger.android.AndroidInjector;

import norlator.mobile.wub.de.apothekeelixier.ui.EmergencyDetailsPharmacyActivity;

public interface ActivitiesModule_ContributesEmergencyPharmacyDetailsActivityModule$EmergencyDetailsPharmacyActivitySubcomponent extends AndroidInjector<EmergencyDetailsPharmacyActivity> {
  abstract class EmergencyDetailsPharmacyActivitySubcomponentBuilder extends AndroidInjector.Builder<EmergencyDetailsPharmacyActivity> {
  }
}
