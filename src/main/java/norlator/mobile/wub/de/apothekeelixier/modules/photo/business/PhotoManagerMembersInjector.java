package norlator.mobile.wub.de.apothekeelixier.modules.photo.business;

import androidx.appcompat.app.AppCompatActivity;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.events.photo.storage.PhotoStorage;

/**
 * Sets the package-private fields directly, which is why this class shares the package of
 * PhotoManagerImpl.
 */
public final class PhotoManagerMembersInjector implements MembersInjector<PhotoManagerImpl> {
    public static void injectActivity(PhotoManagerImpl instance, AppCompatActivity activity) {
        instance.activity = activity;
    }

    public static void injectPhotoStorage(PhotoManagerImpl instance, PhotoStorage photoStorage) {
        instance.photoStorage = photoStorage;
    }
}
