/*
 * Dagger factory for PhotoManagerImpl, whose dependencies are fields rather than constructor
 * parameters. Building one takes two steps: create it with the empty constructor, then set the
 * activity and the photo storage through the members injector's static helpers.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.photo.business;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.events.photo.storage.PhotoStorage;

import javax.inject.Provider;

public final class PhotoManagerFactory implements Factory<PhotoManagerImpl> {
    private final Provider<AppCompatActivity> activityProvider;

    private final Provider<PhotoStorage> photoStorageProvider;

    public PhotoManagerFactory(Provider<AppCompatActivity> activityProvider, Provider<PhotoStorage> photoStorageProvider) {
        this.activityProvider = activityProvider;
        this.photoStorageProvider = photoStorageProvider;
    }

    @Override
    public PhotoManagerImpl get() {
        // Every call builds a fresh manager and asks both providers again.
        return newInstance(activityProvider, photoStorageProvider);
    }

    public static PhotoManagerFactory create(Provider<AppCompatActivity> activityProvider, Provider<PhotoStorage> photoStorageProvider) {
        return new PhotoManagerFactory(activityProvider, photoStorageProvider);
    }

    public static PhotoManagerImpl newInstance(Provider<AppCompatActivity> activityProvider, Provider<PhotoStorage> photoStorageProvider) {
        // The manager's methods read the activity and storage fields, so both inject calls finish
        // before the instance is returned.
        PhotoManagerImpl instance = new PhotoManagerImpl();
        PhotoManagerMembersInjector.injectActivity(instance, activityProvider.get());
        PhotoManagerMembersInjector.injectPhotoStorage(instance, photoStorageProvider.get());
        return instance;
    }
}
