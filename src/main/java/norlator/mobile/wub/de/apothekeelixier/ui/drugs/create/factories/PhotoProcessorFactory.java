/*
 * Supplies DeletePhotoFileUseCase objects for dependency injection, each built around a
 * PhotoManager read from the stored provider.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.create.factories;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.photo.business.PhotoManager;

import javax.inject.Provider;

public final class PhotoProcessorFactory implements Factory<DeletePhotoFileUseCase> {
    private final Provider<PhotoManager> photoManagerProvider;
    
    public PhotoProcessorFactory(Provider<PhotoManager> provider) {
        this.photoManagerProvider = provider;
    }
    
    public static PhotoProcessorFactory create(Provider<PhotoManager> provider) {
        return new PhotoProcessorFactory(provider);
    }
    
    /**
     * The PhotoManager is fetched here rather than when the factory is built, so create() never
     * touches the provider. Each use case gets whatever the provider returns at the time of this
     * call.
     */
    public static DeletePhotoFileUseCase newInstance(Provider<PhotoManager> provider) {
        return new DeletePhotoFileUseCase(provider.get());
    }
    
    @Override
    public DeletePhotoFileUseCase get() {
        return newInstance(photoManagerProvider);
    }
}
