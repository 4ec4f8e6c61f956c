/*
 * Declares the Dagger Android injector subcomponent for ChangePharmacyMapFragment; its nested
 * Builder creates the subcomponent that injects that fragment's members.
 */
package norlator.mobile.de.apothekeelixier.dagger.application.modules;

import dagger.android.AndroidInjector;

import norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy.ChangePharmacyMapFragment;

public interface ChangePharmacyModule_ContributesChangePharmacyMapFragment$ChangePharmacyMapFragmentSubcomponent
        extends AndroidInjector<ChangePharmacyMapFragment> {
    abstract class Builder extends AndroidInjector.Builder<ChangePharmacyMapFragment> {}
}
