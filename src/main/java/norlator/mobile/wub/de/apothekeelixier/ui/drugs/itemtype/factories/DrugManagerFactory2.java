/*
 * Builds an UpdateItemSingle for Dagger from a DrugManager provider. get() and the static
 * newInstance share one path: read the provider, pass the manager to the constructor and return
 * the new object.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.drug.business.DrugManager;

import javax.inject.Provider;

public final class DrugManagerFactory2 implements Factory<UpdateItemSingle> {
    private final Provider<DrugManager> drugManagerProvider;

    public DrugManagerFactory2(Provider<DrugManager> drugManagerProvider) {
        this.drugManagerProvider = drugManagerProvider;
    }

    public static DrugManagerFactory2 create(Provider<DrugManager> drugManagerProvider) {
        return new DrugManagerFactory2(drugManagerProvider);
    }

    public static UpdateItemSingle newInstance(Provider<DrugManager> drugManagerProvider) {
        // Because the provider is read here, a failure to supply the DrugManager shows up at this
        // call and not at create.
        return new UpdateItemSingle(drugManagerProvider.get());
    }

    @Override
    public UpdateItemSingle get() {
        return newInstance(drugManagerProvider);
    }
}
