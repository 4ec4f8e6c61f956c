/*
 * Sets PhotoManagerImpl's two injected fields. This is done either directly through the static
 * helpers, as the factory does, or through injectMembers on an instance built elsewhere, which
 * draws values from both providers.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.photo.business;

import androidx.appcompat.app.AppCompatActivity;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.events.photo.storage.PhotoStorage;
import javax.inject.Provider;

public final class PhotoManagerMembersInjector implements MembersInjector<PhotoManagerImpl> {
    /**
     * A plain field write, possible because the target fields have package access and this class
     * shares their package.
     */
    public static void injectActivity(PhotoManagerImpl instance, AppCompatActivity activity) {
        instance.activity = activity;
    }

    public static void injectPhotoStorage(PhotoManagerImpl instance, PhotoStorage photoStorage) {
        instance.photoStorage = photoStorage;
    }

    private final Provider<AppCompatActivity> activityProvider;
    private final Provider<PhotoStorage> photoStorageProvider;

    public PhotoManagerMembersInjector(Provider<AppCompatActivity> activityProvider, Provider<PhotoStorage> photoStorageProvider) {
        this.activityProvider = activityProvider;
        this.photoStorageProvider = photoStorageProvider;
    }

    public static MembersInjector<PhotoManagerImpl> create(Provider<AppCompatActivity> activityProvider, Provider<PhotoStorage> photoStorageProvider) {
        return new PhotoManagerMembersInjector(activityProvider, photoStorageProvider);
    }

    @Override
    public void injectMembers(PhotoManagerImpl instance) {
        // The activity is set before the storage, and each call asks the providers again, so
        // repeated injection can replace both objects.
        injectActivity(instance, activityProvider.get());
        injectPhotoStorage(instance, photoStorageProvider.get());
    }
}
