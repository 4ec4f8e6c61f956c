/*
 * Supplies GetInteractionWithDetailsUseCase objects for dependency injection from a
 * GetInteractionByIdUseCase and a ReloadInteractionEntryUseCase held in two providers.
 * InteractionLoaderFactory and InteractionStateFactory have matching Factory types and can fill
 * those slots. That places this factory at the top of a chain reaching down to InteractionManager
 * and RefreshDrugItemUseCase.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InteractionViewModelFactory implements Factory<GetInteractionWithDetailsUseCase> {
    private final Provider<GetInteractionByIdUseCase> firstProvider;
    private final Provider<ReloadInteractionEntryUseCase> secondProvider;
    
    public InteractionViewModelFactory(Provider<GetInteractionByIdUseCase> provider, Provider<ReloadInteractionEntryUseCase> provider2) {
        this.firstProvider = provider;
        this.secondProvider = provider2;
    }
    
    public static InteractionViewModelFactory create(Provider<GetInteractionByIdUseCase> provider, Provider<ReloadInteractionEntryUseCase> provider2) {
        return new InteractionViewModelFactory(provider, provider2);
    }
    
    /**
     * The lookup use case is resolved first and the reload use case second, each through one get()
     * call per new instance.
     */
    public static GetInteractionWithDetailsUseCase newInstance(Provider<GetInteractionByIdUseCase> provider, Provider<ReloadInteractionEntryUseCase> provider2) {
        return new GetInteractionWithDetailsUseCase(provider.get(), provider2.get());
    }
    
    @Override
    public GetInteractionWithDetailsUseCase get() {
        return newInstance(firstProvider, secondProvider);
    }
}
