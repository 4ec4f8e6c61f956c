/*
 * Gives Dagger a DrugNameSearchSingle built from a DrugManager. The factory stores the DrugManager
 * provider. Each get call passes it to the static newInstance, which resolves it and constructs a
 * new DrugNameSearchSingle.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.search.lookup;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.drug.business.DrugManager;

import javax.inject.Provider;

public final class SearchDataSourceFactory implements Factory<DrugNameSearchSingle> {
  private final Provider<DrugManager> drugManagerProvider;

  public SearchDataSourceFactory(Provider<DrugManager> drugManagerProvider) {
    this.drugManagerProvider = drugManagerProvider;
  }

  public static SearchDataSourceFactory create(Provider<DrugManager> drugManagerProvider) {
    return new SearchDataSourceFactory(drugManagerProvider);
  }

  /**
   * The provider is resolved afresh on every call.
   */
  public static DrugNameSearchSingle newInstance(Provider<DrugManager> drugManagerProvider) {
    return new DrugNameSearchSingle(drugManagerProvider.get());
  }

  @Override
  public DrugNameSearchSingle get() {
    return newInstance(drugManagerProvider);
  }
}
