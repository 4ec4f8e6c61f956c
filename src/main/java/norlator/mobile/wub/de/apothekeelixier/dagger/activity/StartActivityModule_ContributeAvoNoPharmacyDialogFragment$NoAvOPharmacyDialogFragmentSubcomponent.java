/*
 * Lets the dialog's injectable members be filled in through the AndroidInjector this interface
 * extends.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.activity;

import dagger.android.AndroidInjector;

import norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy.NoPharmacyDialog;

/**
 * Subcomponent for NoPharmacyDialog, contributed by the method named
 * ContributeAvoNoPharmacyDialogFragment.
 */
public interface StartActivityModule_ContributeAvoNoPharmacyDialogFragment$NoAvOPharmacyDialogFragmentSubcomponent extends AndroidInjector<NoPharmacyDialog> {

  /**
   * The Builder is seeded with the NoPharmacyDialog instance, and build() then returns the
   * injector for it.
   */
  abstract class Builder extends AndroidInjector.Builder<NoPharmacyDialog> {}
}
