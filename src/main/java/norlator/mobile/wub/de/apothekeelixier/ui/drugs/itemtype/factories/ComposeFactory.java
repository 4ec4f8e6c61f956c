/*
 * Builds a DrugItemLoader from a RefreshDrugItemUseCase and a GetItemDetailsSingle as a Dagger
 * Factory. create and the constructor only keep the two providers. Each get() goes through
 * newInstance, which reads each provider once and passes the values in that order to the
 * DrugItemLoader constructor, so every get() returns a new loader.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ComposeFactory implements Factory<DrugItemLoader> {
    private final Provider<RefreshDrugItemUseCase> firstProvider;

    private final Provider<GetItemDetailsSingle> secondProvider;

    public ComposeFactory(Provider<RefreshDrugItemUseCase> firstProvider,
                                  Provider<GetItemDetailsSingle> secondProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    public static ComposeFactory create(Provider<RefreshDrugItemUseCase> firstProvider,
                                                Provider<GetItemDetailsSingle> secondProvider) {
        return new ComposeFactory(firstProvider, secondProvider);
    }

    public static DrugItemLoader newInstance(Provider<RefreshDrugItemUseCase> firstProvider,
                                                     Provider<GetItemDetailsSingle> secondProvider) {
        return new DrugItemLoader(firstProvider.get(), secondProvider.get());
    }

    @Override
    public DrugItemLoader get() {
        // Nothing is cached here, so two get() calls build two loaders, each with freshly read
        // dependencies.
        return newInstance(firstProvider, secondProvider);
    }
}
