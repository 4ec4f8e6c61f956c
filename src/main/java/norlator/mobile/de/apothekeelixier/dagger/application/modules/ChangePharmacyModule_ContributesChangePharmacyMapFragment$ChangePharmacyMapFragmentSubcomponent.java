package norlator.mobile.de.apothekeelixier.dagger.application.modules;

import dagger.android.AndroidInjector;

import norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy.ChangePharmacyFragment2;

/**
 * Injector for ChangePharmacyFragment2. Its Builder receives the fragment instance that is being
 * injected on each inject call.
 */
public interface ChangePharmacyModule_ContributesChangePharmacyMapFragment$ChangePharmacyMapFragmentSubcomponent
        extends AndroidInjector<ChangePharmacyFragment2> {
    abstract class Builder extends AndroidInjector.Builder<ChangePharmacyFragment2> {}
}
