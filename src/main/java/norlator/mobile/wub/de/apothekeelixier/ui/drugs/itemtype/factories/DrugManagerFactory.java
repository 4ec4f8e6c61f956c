/*
 * Dagger factory that builds a SetItemFavoriteUseCase around a DrugManager obtained from the held
 * provider whenever get() or newInstance runs.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.drug.business.DrugManager;

import javax.inject.Provider;

public final class DrugManagerFactory implements Factory<SetItemFavoriteUseCase> {
  private final Provider<DrugManager> drugManagerProvider;

  public DrugManagerFactory(Provider<DrugManager> drugManagerProvider) {
    this.drugManagerProvider = drugManagerProvider;
  }

  @Override
  public SetItemFavoriteUseCase get() {
    return newInstance(drugManagerProvider);
  }

  public static DrugManagerFactory create(Provider<DrugManager> drugManagerProvider) {
    return new DrugManagerFactory(drugManagerProvider);
  }

  public static SetItemFavoriteUseCase newInstance(Provider<DrugManager> drugManager) {
    // The DrugManager is fetched here, at build time, so constructing the factory itself pulls
    // nothing from the provider.
    return new SetItemFavoriteUseCase(drugManager.get());
  }
}
