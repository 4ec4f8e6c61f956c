/*
 * Supplies the PhotoManager interface by handing out the PhotoManagerImpl that its Provider
 * yields. get() passes the PhotoModule and provider to providePhotoManager, which resolves the
 * implementation and calls proxyProvidePhotoManager. The module method is still invoked with the
 * implementation before the null check runs.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import norlator.mobile.wub.de.apothekeelixier.modules.photo.business.PhotoManager;
import norlator.mobile.wub.de.apothekeelixier.modules.photo.business.PhotoManagerImpl;

import javax.inject.Provider;

public final class PhotoManagerFactory implements Factory<PhotoManager> {
  private final PhotoModule module;

  private final Provider<PhotoManagerImpl> photoServiceProvider;

  public PhotoManagerFactory(PhotoModule module,
      Provider<PhotoManagerImpl> photoServiceProvider) {
    this.module = module;
    this.photoServiceProvider = photoServiceProvider;
  }

  @Override
  public PhotoManager get() {
    return providePhotoManager(module, photoServiceProvider);
  }

  public static PhotoManagerFactory create(PhotoModule module,
      Provider<PhotoManagerImpl> photoServiceProvider) {
    return new PhotoManagerFactory(module, photoServiceProvider);
  }

  public static PhotoManager providePhotoManager(PhotoModule instance,
      Provider<PhotoManagerImpl> photoServiceProvider) {
    return proxyProvidePhotoManager(instance, photoServiceProvider.get());
  }

  public static PhotoManager proxyProvidePhotoManager(PhotoModule instance,
      PhotoManagerImpl photoService) {
    // The module's result is not used; the given implementation is returned.
    instance.providePhotoManager(photoService);
    // A null PhotoManagerImpl from the provider ends here in a NullPointerException with this
    // message, so the interface binding never yields null.
    return Preconditions.checkNotNull(photoService, "Cannot return null from a non-@Nullable @Provides method");
  }
}
