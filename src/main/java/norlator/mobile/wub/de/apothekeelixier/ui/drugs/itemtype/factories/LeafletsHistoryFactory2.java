/*
 * Assembles a FindLeafletHistoryUseCase for Dagger from a GetDatabaseItemByPznUseCase and a
 * LeafletsHistoryManager. The factory stores both providers, and each get() calls newInstance.
 * newInstance reads the providers in that order and passes their values to the use case
 * constructor. DrugStoreFactory in the factories package produces the first dependency's type.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.leaflets.business.LeafletsHistoryManager;

import javax.inject.Provider;

public final class LeafletsHistoryFactory2 implements Factory<FindLeafletHistoryUseCase> {
    /**
     * Yields the GetDatabaseItemByPznUseCase that becomes the first constructor argument.
     */
    private final Provider<GetDatabaseItemByPznUseCase> sourceProvider;

    private final Provider<LeafletsHistoryManager> historyManagerProvider;

    public LeafletsHistoryFactory2(Provider<GetDatabaseItemByPznUseCase> sourceProvider,
                                   Provider<LeafletsHistoryManager> historyManagerProvider) {
        this.sourceProvider = sourceProvider;
        this.historyManagerProvider = historyManagerProvider;
    }

    public static LeafletsHistoryFactory2 create(Provider<GetDatabaseItemByPznUseCase> sourceProvider,
                                                         Provider<LeafletsHistoryManager> historyManagerProvider) {
        return new LeafletsHistoryFactory2(sourceProvider, historyManagerProvider);
    }

    public static FindLeafletHistoryUseCase newInstance(Provider<GetDatabaseItemByPznUseCase> sourceProvider,
                                                                Provider<LeafletsHistoryManager> historyManagerProvider) {
        // The order follows the constructor, with the source first and the history manager second.
        // Both providers are read on every call, so each use case gets whatever they return at
        // that moment.
        return new FindLeafletHistoryUseCase(sourceProvider.get(), historyManagerProvider.get());
    }

    @Override
    public FindLeafletHistoryUseCase get() {
        return newInstance(sourceProvider, historyManagerProvider);
    }
}
