/*
 * Supplies FavouriteDrugListUseCase instances to Dagger. The factory keeps a DrugManager provider
 * and an ItemRemindersUseCase provider, and holds no other state. On each get() it calls
 * newInstance, which hands one value from each provider to the use case constructor. create is a
 * static shortcut for the constructor.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.drug.business.DrugManager;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemreminders.ItemRemindersUseCase;

import javax.inject.Provider;

public final class DrugDetailFactory implements Factory<FavouriteDrugListUseCase> {
    private final Provider<DrugManager> drugManagerProvider;

    /**
     * Yields the ItemRemindersUseCase that becomes the use case's second constructor argument.
     */
    private final Provider<ItemRemindersUseCase> auxProvider;

    public DrugDetailFactory(Provider<DrugManager> drugManagerProvider, Provider<ItemRemindersUseCase> auxProvider) {
        this.drugManagerProvider = drugManagerProvider;
        this.auxProvider = auxProvider;
    }

    public static DrugDetailFactory create(Provider<DrugManager> drugManagerProvider,
                                                   Provider<ItemRemindersUseCase> auxProvider) {
        return new DrugDetailFactory(drugManagerProvider, auxProvider);
    }

    public static FavouriteDrugListUseCase newInstance(Provider<DrugManager> drugManagerProvider,
                                                               Provider<ItemRemindersUseCase> auxProvider) {
        // Each provider is asked once per call, and if one throws, the use case is not built.
        return new FavouriteDrugListUseCase(drugManagerProvider.get(), auxProvider.get());
    }

    @Override
    public FavouriteDrugListUseCase get() {
        return newInstance(drugManagerProvider, auxProvider);
    }
}
