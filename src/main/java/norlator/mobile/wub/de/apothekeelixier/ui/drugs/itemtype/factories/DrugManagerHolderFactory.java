/*
 * Dagger factory for ClearFavoriteItemsUseCase, built on a DrugManager from the held provider.
 * create() is equivalent to the constructor.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.drug.business.DrugManager;

import javax.inject.Provider;

public final class DrugManagerHolderFactory implements Factory<ClearFavoriteItemsUseCase> {
  private final Provider<DrugManager> drugManagerProvider;

  public DrugManagerHolderFactory(Provider<DrugManager> drugManagerProvider) {
    this.drugManagerProvider = drugManagerProvider;
  }

  @Override
  public ClearFavoriteItemsUseCase get() {
    // Delegates to newInstance, so the instance path and the static path build identically. Each
    // call yields a new use case.
    return newInstance(drugManagerProvider);
  }

  public static DrugManagerHolderFactory create(Provider<DrugManager> drugManagerProvider) {
    return new DrugManagerHolderFactory(drugManagerProvider);
  }

  public static ClearFavoriteItemsUseCase newInstance(Provider<DrugManager> drugManager) {
    return new ClearFavoriteItemsUseCase(drugManager.get());
  }
}
