/*
 * Dagger factory for UpdateItemPairUseCase, whose only constructor input is a DrugManager fetched
 * from the held provider.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.drug.business.DrugManager;

import javax.inject.Provider;

public final class DrugManagerProviderFactory implements Factory<UpdateItemPairUseCase> {
  private final Provider<DrugManager> drugManagerProvider;

  public DrugManagerProviderFactory(Provider<DrugManager> drugManagerProvider) {
    this.drugManagerProvider = drugManagerProvider;
  }

  @Override
  public UpdateItemPairUseCase get() {
    return newInstance(drugManagerProvider);
  }

  public static DrugManagerProviderFactory create(Provider<DrugManager> drugManagerProvider) {
    return new DrugManagerProviderFactory(drugManagerProvider);
  }

  public static UpdateItemPairUseCase newInstance(Provider<DrugManager> drugManager) {
    // One provider lookup and one new UpdateItemPairUseCase per call. The factory keeps no built
    // object between calls.
    return new UpdateItemPairUseCase(drugManager.get());
  }
}
