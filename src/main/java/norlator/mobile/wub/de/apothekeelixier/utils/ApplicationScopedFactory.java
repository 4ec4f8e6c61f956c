/*
 * Dagger factory that makes a DeviceTypeDetector from the Application. get() delegates to the
 * static provideInstance, which asks the provider for the Application only at the moment of the
 * call.
 */
package norlator.mobile.wub.de.apothekeelixier.utils;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory creating a {@link DeviceTypeDetector} from the provided application.
 */
public final class ApplicationScopedFactory implements Factory<DeviceTypeDetector> {
    private final javax.inject.Provider<Application> applicationProvider;

    public ApplicationScopedFactory(Provider<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    public static ApplicationScopedFactory create(Provider<Application> applicationProvider) {
        return new ApplicationScopedFactory(applicationProvider);
    }

    public static DeviceTypeDetector provideInstance(Provider<Application> applicationProvider) {
        // Builds a new detector on every call, because nothing here caches the result.
        return new DeviceTypeDetector(applicationProvider.get());
    }

    @Override
    public DeviceTypeDetector get() {
        return provideInstance(applicationProvider);
    }
}
