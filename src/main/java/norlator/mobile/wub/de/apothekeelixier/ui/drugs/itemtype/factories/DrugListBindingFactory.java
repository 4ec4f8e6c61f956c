/*
 * Dagger factory that builds an UpdateItemPhotoAndTextUseCase around the DrugManager from its
 * single provider. get() delegates to newInstance, which asks the provider once and constructs a
 * new use case, so nothing is shared between calls.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.drug.business.DrugManager;

import javax.inject.Provider;

public final class DrugListBindingFactory implements Factory<UpdateItemPhotoAndTextUseCase> {
    private final Provider<DrugManager> drugManagerProvider;

    public DrugListBindingFactory(Provider<DrugManager> drugManagerProvider) {
        this.drugManagerProvider = drugManagerProvider;
    }

    public static DrugListBindingFactory create(Provider<DrugManager> drugManagerProvider) {
        return new DrugListBindingFactory(drugManagerProvider);
    }

    public static UpdateItemPhotoAndTextUseCase newInstance(Provider<DrugManager> drugManagerProvider) {
        // The provider is read when the use case is built, not when the factory is created.
        return new UpdateItemPhotoAndTextUseCase(drugManagerProvider.get());
    }

    @Override
    public UpdateItemPhotoAndTextUseCase get() {
        return newInstance(drugManagerProvider);
    }
}
