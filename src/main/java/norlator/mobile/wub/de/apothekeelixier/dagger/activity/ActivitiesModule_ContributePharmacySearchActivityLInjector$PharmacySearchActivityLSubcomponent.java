/*
 * Dagger injector for PharmacySearchActivityL, kept apart from the one for PharmacySearchActivity.
 * Its abstract builder extends AndroidInjector.Builder, and Dagger implements it.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.activity;

import dagger.android.AndroidInjector;

import norlator.mobile.wub.de.apothekeelixier.ui.pharmacysearch.PharmacySearchActivityL;

public interface ActivitiesModule_ContributePharmacySearchActivityLInjector$PharmacySearchActivityLSubcomponent extends AndroidInjector<PharmacySearchActivityL> {
  abstract class PharmacySearchActivityLSubcomponentBuilder extends AndroidInjector.Builder<PharmacySearchActivityL> {
  }
}
