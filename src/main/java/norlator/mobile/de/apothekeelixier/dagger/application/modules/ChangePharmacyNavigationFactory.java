/*
 * Produces the change-pharmacy screen navigation from a root fragment and a Context by handing
 * both to ChangePharmacyModule.createChangePharmacyNavigation. Both inputs come from providers
 * that are read anew on each get call, and no result is kept. Callers therefore get whatever the
 * module returns at that moment, or a NullPointerException if it returns null.
 */
package norlator.mobile.de.apothekeelixier.dagger.application.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy.ChangePharmacyRootFragment;
import norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy.ChangePharmacyScreenNavigation;

public final class ChangePharmacyNavigationFactory implements Factory<ChangePharmacyScreenNavigation> {
    private final Provider<ChangePharmacyRootFragment> fragmentProvider;
    private final Provider<Context> contextProvider;

    public ChangePharmacyNavigationFactory(Provider<ChangePharmacyRootFragment> fragmentProvider,
                                           Provider<Context> contextProvider) {
        this.fragmentProvider = fragmentProvider;
        this.contextProvider = contextProvider;
    }

    public static ChangePharmacyScreenNavigation provideChangePharmacyNavigation(ChangePharmacyRootFragment fragment,
                                                                                 Context context) {
        return Preconditions.checkNotNull(
                ChangePharmacyModule.createChangePharmacyNavigation(fragment, context),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ChangePharmacyScreenNavigation get() {
        // Arguments are evaluated left to right, so the fragment provider is consulted before the
        // context provider, and a failure in the first stops the second from being read.
        return provideChangePharmacyNavigation(fragmentProvider.get(), contextProvider.get());
    }
}
