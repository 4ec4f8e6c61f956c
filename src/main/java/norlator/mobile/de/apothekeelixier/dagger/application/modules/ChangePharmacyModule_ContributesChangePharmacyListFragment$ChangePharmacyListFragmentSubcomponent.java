/*
 * Declares the Dagger Android injector subcomponent for ChangePharmacyFragment; its nested Builder
 * creates the subcomponent that injects that fragment's members.
 */
package norlator.mobile.de.apothekeelixier.dagger.application.modules;

import dagger.android.AndroidInjector;

import norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy.ChangePharmacyFragment;

public interface ChangePharmacyModule_ContributesChangePharmacyListFragment$ChangePharmacyListFragmentSubcomponent
        extends AndroidInjector<ChangePharmacyFragment> {
    abstract class Builder extends AndroidInjector.Builder<ChangePharmacyFragment> {}
}
