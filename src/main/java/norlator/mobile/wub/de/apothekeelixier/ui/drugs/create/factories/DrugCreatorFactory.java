/*
 * Supplies ValidatePhotoItemValuesUseCase objects for dependency injection, built from a
 * TextValidator and a PhotoManager taken from two stored providers. Neither provider is read when
 * the factory is built. Each get() call goes through newInstance and yields a new use case.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.create.factories;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.photo.business.PhotoManager;

import javax.inject.Provider;

public final class DrugCreatorFactory implements Factory<ValidatePhotoItemValuesUseCase> {
    private final Provider<TextValidator> validatorProvider;
    private final Provider<PhotoManager> photoManagerProvider;
    
    public DrugCreatorFactory(Provider<TextValidator> provider, Provider<PhotoManager> provider2) {
        this.validatorProvider = provider;
        this.photoManagerProvider = provider2;
    }
    
    public static DrugCreatorFactory create(Provider<TextValidator> provider, Provider<PhotoManager> provider2) {
        return new DrugCreatorFactory(provider, provider2);
    }
    
    /**
     * The validator is resolved first and the photo manager second, matching the constructor's
     * argument order. The two Provider types differ, so passing them in swapped order is a compile
     * error.
     */
    public static ValidatePhotoItemValuesUseCase newInstance(Provider<TextValidator> provider, Provider<PhotoManager> provider2) {
        return new ValidatePhotoItemValuesUseCase(provider.get(), provider2.get());
    }
    
    @Override
    public ValidatePhotoItemValuesUseCase get() {
        return newInstance(validatorProvider, photoManagerProvider);
    }
}
