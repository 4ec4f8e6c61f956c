/*
 * Declares the Dagger Android injector subcomponent for PharmacyDetailsFragment; its nested
 * Builder creates the subcomponent that injects that fragment's members.
 */
package norlator.mobile.de.apothekeelixier.dagger.application.modules;

import dagger.android.AndroidInjector;

import norlator.mobile.wub.de.apothekeelixier.ui.map.PharmacyDetailsFragment;

public interface ChangePharmacyModule_ContributesChangePharmacyDetailsFragment$ChangePharmacyDetailsFragmentSubcomponent
        extends AndroidInjector<PharmacyDetailsFragment> {
    abstract class Builder extends AndroidInjector.Builder<PharmacyDetailsFragment> {}
}
