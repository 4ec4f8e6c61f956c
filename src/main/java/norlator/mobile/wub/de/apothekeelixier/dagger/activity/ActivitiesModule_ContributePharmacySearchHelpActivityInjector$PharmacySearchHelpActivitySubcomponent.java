/*
 * Dagger Android subcomponent for injecting PharmacySearchHelpActivity. The empty nested builder
 * inherits seedInstance and build, and Dagger generates the code behind them.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.activity;

import dagger.android.AndroidInjector;

import norlator.mobile.wub.de.apothekeelixier.ui.pharmacysearch.PharmacySearchHelpActivity;

public interface ActivitiesModule_ContributePharmacySearchHelpActivityInjector$PharmacySearchHelpActivitySubcomponent extends AndroidInjector<PharmacySearchHelpActivity> {
  abstract class PharmacySearchHelpActivitySubcomponentBuilder extends AndroidInjector.Builder<PharmacySearchHelpActivity> {
  }
}
