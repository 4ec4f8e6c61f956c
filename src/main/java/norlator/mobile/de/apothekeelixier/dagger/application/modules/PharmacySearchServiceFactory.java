/*
 * Produces the PharmacySearchService by giving a Retrofit instance to
 * PharmacyModule.providePharmacySearchService on the stored module. It shares its module type and
 * Retrofit input with PharmacyApiV3Factory but calls a different module method. get delegates
 * through the proxy, so a single static path from provider to module call to null check serves
 * both injected and direct use.
 */
package norlator.mobile.de.apothekeelixier.dagger.application.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.endpoints.PharmacySearchService;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class PharmacySearchServiceFactory implements Factory<PharmacySearchService> {

    private final PharmacyModule module;

    private final Provider<Retrofit> retrofitProvider;

    public PharmacySearchServiceFactory(PharmacyModule module,
                                        Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    /**
     * Static twin of the constructor, returning a new factory on each call.
     */
    public static PharmacySearchServiceFactory create(PharmacyModule module,
                                                      Provider<Retrofit> retrofitProvider) {
        return new PharmacySearchServiceFactory(module, retrofitProvider);
    }


    public static PharmacySearchService providePharmacySearchService(PharmacyModule instance,
                                                                     Retrofit retrofit) {
        return Preconditions.checkNotNull(
                instance.providePharmacySearchService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static PharmacySearchService proxyProvidePharmacySearchService(PharmacyModule instance,
                                                                          Provider<Retrofit> retrofitProvider) {
        // Retrofit is read here, once per call, before the module is asked for the service.
        return providePharmacySearchService(instance, retrofitProvider.get());
    }

    @Override
    public PharmacySearchService get() {
        return proxyProvidePharmacySearchService(module, retrofitProvider);
    }
}
