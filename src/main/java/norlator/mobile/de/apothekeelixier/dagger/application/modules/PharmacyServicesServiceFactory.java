/*
 * Creates the PharmacyServicesService by passing a Retrofit instance to
 * PharmacyServicesModule.providePharmacyServicesService. The flow matches the other
 * Retrofit-backed factories here: get hands the module and provider to the proxy, the proxy
 * resolves Retrofit, and the static provide method calls the module and checks the result. Each
 * get call runs that whole path again.
 */
package norlator.mobile.de.apothekeelixier.dagger.application.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import norlator.mobile.wub.de.apothekeelixier.modules.pharmacyservices.endpoints.PharmacyServicesService;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class PharmacyServicesServiceFactory implements Factory<PharmacyServicesService> {

    private final PharmacyServicesModule module;

    private final Provider<Retrofit> retrofitProvider;

    public PharmacyServicesServiceFactory(PharmacyServicesModule module,
                                          Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static PharmacyServicesServiceFactory create(PharmacyServicesModule module,
                                                        Provider<Retrofit> retrofitProvider) {
        return new PharmacyServicesServiceFactory(module, retrofitProvider);
    }

    public static PharmacyServicesService providePharmacyServicesService(PharmacyServicesModule instance,
                                                                         Retrofit retrofit) {
        // A null service from the module throws NullPointerException with this message rather than
        // being returned.
        return Preconditions.checkNotNull(
                instance.providePharmacyServicesService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static PharmacyServicesService proxyProvidePharmacyServicesService(PharmacyServicesModule instance,
                                                                              Provider<Retrofit> retrofitProvider) {
        // An exception from the Retrofit provider propagates before the module is called.
        return providePharmacyServicesService(instance, retrofitProvider.get());
    }

    @Override
    public PharmacyServicesService get() {
        return proxyProvidePharmacyServicesService(module, retrofitProvider);
    }
}
