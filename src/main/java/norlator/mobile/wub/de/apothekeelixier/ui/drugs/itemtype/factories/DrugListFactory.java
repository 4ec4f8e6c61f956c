/*
 * Dagger factory for GetItemDetailsSingle. It holds a DrugManager provider, and on every get() it
 * calls newInstance to read that provider once and wrap the result in a new GetItemDetailsSingle.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.drug.business.DrugManager;

import javax.inject.Provider;

public final class DrugListFactory implements Factory<GetItemDetailsSingle> {
    private final Provider<DrugManager> drugManagerProvider;

    public DrugListFactory(Provider<DrugManager> drugManagerProvider) {
        this.drugManagerProvider = drugManagerProvider;
    }

    public static DrugListFactory create(Provider<DrugManager> drugManagerProvider) {
        return new DrugListFactory(drugManagerProvider);
    }

    public static GetItemDetailsSingle newInstance(Provider<DrugManager> drugManagerProvider) {
        // No instance is kept, so repeated calls give distinct objects.
        return new GetItemDetailsSingle(drugManagerProvider.get());
    }

    @Override
    public GetItemDetailsSingle get() {
        return newInstance(drugManagerProvider);
    }
}
