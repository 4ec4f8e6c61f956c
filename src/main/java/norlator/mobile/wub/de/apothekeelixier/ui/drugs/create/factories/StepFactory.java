/*
 * Supplies CreatePhotoItemUseCase objects for dependency injection, each wrapping a
 * ValidatePhotoItemValuesUseCase obtained from the stored provider. A DrugCreatorFactory can serve
 * as that provider, since it is a Factory of exactly that type.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.create.factories;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StepFactory implements Factory<CreatePhotoItemUseCase> {
    private final Provider<ValidatePhotoItemValuesUseCase> constraintsProvider;
    
    public StepFactory(Provider<ValidatePhotoItemValuesUseCase> provider) {
        this.constraintsProvider = provider;
    }
    
    public static StepFactory create(Provider<ValidatePhotoItemValuesUseCase> provider) {
        return new StepFactory(provider);
    }
    
    /**
     * Calls get() on the provider once for each use case built, so every new use case gets its own
     * lookup of the validator.
     */
    public static CreatePhotoItemUseCase newInstance(Provider<ValidatePhotoItemValuesUseCase> provider) {
        return new CreatePhotoItemUseCase(provider.get());
    }
    
    @Override
    public CreatePhotoItemUseCase get() {
        return newInstance(constraintsProvider);
    }
}
