package norlator.mobile.wub.de.apothekeelixier.dagger.activity;

import dagger.android.AndroidInjector;

import norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy.NoAvOPharmacyDialogFragment;

/**
 * Subcomponent for NoAvOPharmacyDialogFragment, contributed by the method named
 * ContributeAvoNoPharmacyDialogFragment.
 */
public interface StartActivityModule_ContributeAvoNoPharmacyDialogFragment$NoAvOPharmacyDialogFragmentSubcomponent extends AndroidInjector<NoAvOPharmacyDialogFragment> {

  abstract class Builder extends AndroidInjector.Builder<NoAvOPharmacyDialogFragment> {}
}
