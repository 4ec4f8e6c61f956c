/*
 * Produces PendingDrugSaver objects for Dagger by pairing a DrugSingle with a
 * LeafletsHistoryManager, both taken from providers the factory holds. get() forwards the
 * providers to the static provideInstance, which resolves DrugSingle first, then the history
 * manager, and returns a newly constructed saver each time.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.ar.medplan;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.leaflets.business.LeafletsHistoryManager;
import norlator.mobile.wub.de.apothekeelixier.ui.commons.drugs.DrugSingle;

import javax.inject.Provider;

public final class PendingDrugSaverFactory implements Factory<PendingDrugSaver> {
    private final Provider<DrugSingle> drugSingleProvider;
    private final Provider<LeafletsHistoryManager> leafletsHistoryManagerProvider;

    public PendingDrugSaverFactory(Provider<DrugSingle> provider, Provider<LeafletsHistoryManager> provider2) {
        this.drugSingleProvider = provider;
        this.leafletsHistoryManagerProvider = provider2;
    }

    public static PendingDrugSaverFactory create(Provider<DrugSingle> provider, Provider<LeafletsHistoryManager> provider2) {
        return new PendingDrugSaverFactory(provider, provider2);
    }

    /**
     * If either provider throws, no saver is created and the exception reaches the caller of
     * get().
     */
    public static PendingDrugSaver provideInstance(Provider<DrugSingle> provider, Provider<LeafletsHistoryManager> provider2) {
        return new PendingDrugSaver(provider.get(), provider2.get());
    }

    @Override // javax.inject.Provider
    public PendingDrugSaver get() {
        return provideInstance(this.drugSingleProvider, this.leafletsHistoryManagerProvider);
    }
}
