/*
 * Obtains the PharmacyApiV3 endpoint by passing a Retrofit instance to
 * PharmacyModule.providePharmacyApiV3. get reads Retrofit from the provider, the proxy forwards
 * it, and the static provide method makes the module call and guards against null. The same
 * PharmacyModule type also backs the search service and manager factories in this package, and
 * each factory holds its own module reference.
 */
package norlator.mobile.de.apothekeelixier.dagger.application.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.endpoints.v3.PharmacyApiV3;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class PharmacyApiV3Factory implements Factory<PharmacyApiV3> {

    private final PharmacyModule module;

    private final Provider<Retrofit> retrofitProvider;

    public PharmacyApiV3Factory(PharmacyModule module,
                                Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static PharmacyApiV3Factory create(PharmacyModule module,
                                                     Provider<Retrofit> retrofitProvider) {
        return new PharmacyApiV3Factory(module, retrofitProvider);
    }


    public static PharmacyApiV3 providePharmacyApiV3(PharmacyModule instance,
                                                     Retrofit retrofit) {
        // Throws NullPointerException with this message if the module returns null, so callers
        // never receive a null endpoint.
        return Preconditions.checkNotNull(
                instance.providePharmacyApiV3(retrofit), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static PharmacyApiV3 proxyProvidePharmacyApiV3(PharmacyModule instance,
                                                          Provider<Retrofit> retrofitProvider) {
        return providePharmacyApiV3(instance, retrofitProvider.get());
    }

    @Override
    public PharmacyApiV3 get() {
        return proxyProvidePharmacyApiV3(module, retrofitProvider);
    }
}
