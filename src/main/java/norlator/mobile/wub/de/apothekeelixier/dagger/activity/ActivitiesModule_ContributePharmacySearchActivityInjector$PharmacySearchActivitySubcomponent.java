/*
 * Subcomponent through which Dagger injects PharmacySearchActivity. The nested builder adds no
 * members and receives the activity instance through the inherited seed step.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.activity;

import dagger.android.AndroidInjector;

import norlator.mobile.wub.de.apothekeelixier.ui.pharmacysearch.PharmacySearchActivity;

public interface ActivitiesModule_ContributePharmacySearchActivityInjector$PharmacySearchActivitySubcomponent extends AndroidInjector<PharmacySearchActivity> {
  abstract class PharmacySearchActivitySubcomponentBuilder extends AndroidInjector.Builder<PharmacySearchActivity> {
  }
}
