/*
 * Builds a new DrugSingle on each get call for Dagger, passing it the DrugManager taken from the
 * stored provider.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.commons.drugs;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.drug.business.DrugManager;

import javax.inject.Provider;

public final class DrugCartFactory implements Factory<DrugSingle> {

    private final Provider<DrugManager> drugManagerProvider;

    public DrugCartFactory(Provider<DrugManager> drugManagerProvider) {
        this.drugManagerProvider = drugManagerProvider;
    }

    public static DrugCartFactory create(Provider<DrugManager> drugManagerProvider) {
        return new DrugCartFactory(drugManagerProvider);
    }

    public static DrugSingle newInstance(Provider<DrugManager> drugManagerProvider) {
        // The manager is fetched only at this point, so whether DrugSingle objects share one
        // manager depends on the provider's scope.
        return new DrugSingle(drugManagerProvider.get());
    }

    @Override
    public DrugSingle get() {
        return newInstance(drugManagerProvider);
    }
}
