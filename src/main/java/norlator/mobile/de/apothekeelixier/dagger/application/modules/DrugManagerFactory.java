/*
 * Exposes a DrugManagerImpl as the DrugManager type: get obtains an implementation from the
 * provider and lets DrugModule.provideDrugManager produce the DrugManager from it. The only check
 * here is that the result is non-null; a null makes the call throw NullPointerException. Each get
 * call repeats the provider lookup and the module call, keeping no state beyond the two final
 * fields.
 */
package norlator.mobile.de.apothekeelixier.dagger.application.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import norlator.mobile.wub.de.apothekeelixier.modules.drug.business.DrugManager;
import norlator.mobile.wub.de.apothekeelixier.modules.drug.business.DrugManagerImpl;

import javax.inject.Provider;

public final class DrugManagerFactory implements Factory<DrugManager> {

    private final DrugModule module;

    private final Provider<DrugManagerImpl> drugManagerProvider;

    public DrugManagerFactory(DrugModule module,
                              Provider<DrugManagerImpl> drugManagerProvider) {
        this.module = module;
        this.drugManagerProvider = drugManagerProvider;
    }

    public static DrugManagerFactory create(DrugModule module,
                                            Provider<DrugManagerImpl> drugManagerProvider) {
        return new DrugManagerFactory(module, drugManagerProvider);
    }

    public static DrugManager provideDrugManager(DrugModule instance,
                                                 DrugManagerImpl drugManager) {
        return Preconditions.checkNotNull(
                instance.provideDrugManager(drugManager), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static DrugManager proxyProvideDrugManager(DrugModule instance,
                                                      Provider<DrugManagerImpl> drugManagerProvider) {
        // Static form of get for callers holding their own module and provider; the provider is
        // read once here.
        return provideDrugManager(instance, drugManagerProvider.get());
    }

    @Override
    public DrugManager get() {
        return proxyProvideDrugManager(module, drugManagerProvider);
    }
}
