/*
 * Subcomponent interface that injects a ChangePharmacyRootFragment under
 * PharmacySearchActivityModule. The nested Builder takes the fragment first, then build() creates
 * the AndroidInjector for it.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.activity;

import dagger.android.AndroidInjector;

import norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy.ChangePharmacyRootFragment;

public interface PharmacySearchActivityModule_ContribureChangePharmacyFragment$ChangePharmacyRootFragmentSubcomponent extends AndroidInjector<ChangePharmacyRootFragment> {

  abstract class Builder extends AndroidInjector.Builder<ChangePharmacyRootFragment> {}
}
