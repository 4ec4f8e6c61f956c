/*
 * Creates the DrugApiService by giving a Retrofit instance to DrugModule.provideDrugApiService on
 * the stored module. The factory is a thin relay: get resolves Retrofit through the provider, the
 * proxy forwards it, and the static provide method makes the module call and turns a null service
 * into a NullPointerException. Nothing is cached between calls.
 */
package norlator.mobile.de.apothekeelixier.dagger.application.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import norlator.mobile.wub.de.apothekeelixier.modules.drug.endpoints.DrugApiService;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DrugApiServiceFactory implements Factory<DrugApiService> {

    private final DrugModule module;

    private final Provider<Retrofit> retrofitProvider;

    public DrugApiServiceFactory(DrugModule module,
                                 Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    /**
     * Does the same as the constructor, offered as a static way to build the factory from a module
     * and a Retrofit provider.
     */
    public static DrugApiServiceFactory create(DrugModule module,
                                               Provider<Retrofit> retrofitProvider) {
        return new DrugApiServiceFactory(module, retrofitProvider);
    }

    public static DrugApiService provideDrugApiService(DrugModule instance,
                                                       Retrofit retrofit) {
        return Preconditions.checkNotNull(
                instance.provideDrugApiService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static DrugApiService proxyProvideDrugApiService(DrugModule instance,
                                                            Provider<Retrofit> retrofitProvider) {
        return provideDrugApiService(instance, retrofitProvider.get());
    }

    @Override
    public DrugApiService get() {
        return proxyProvideDrugApiService(module, retrofitProvider);
    }
}
