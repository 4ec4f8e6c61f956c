/*
 * Dagger factory for SaveLeafletHistoryItemUseCase, which depends on a
 * TrimLeafletHistoryItemsUseCase (built by LeafletsHistoryPairFactory), a
 * FindLeafletHistoryUseCase and a LeafletsHistoryManager. get() and newInstance fetch one of each
 * and pass them in that order.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.leaflets.business.LeafletsHistoryManager;

import javax.inject.Provider;

public final class LeafletsTripleFactory implements Factory<SaveLeafletHistoryItemUseCase> {
  private final Provider<TrimLeafletHistoryItemsUseCase> firstProvider;

  private final Provider<FindLeafletHistoryUseCase> secondProvider;

  /**
   * The third constructor argument. The newInstance parameter that receives it is named third.
   */
  private final Provider<LeafletsHistoryManager> leafletsHistoryProvider;

  public LeafletsTripleFactory(Provider<TrimLeafletHistoryItemsUseCase> firstProvider,
      Provider<FindLeafletHistoryUseCase> secondProvider,
      Provider<LeafletsHistoryManager> leafletsHistoryProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.leafletsHistoryProvider = leafletsHistoryProvider;
  }

  @Override
  public SaveLeafletHistoryItemUseCase get() {
    return newInstance(firstProvider, secondProvider, leafletsHistoryProvider);
  }

  public static LeafletsTripleFactory create(Provider<TrimLeafletHistoryItemsUseCase> firstProvider,
      Provider<FindLeafletHistoryUseCase> secondProvider,
      Provider<LeafletsHistoryManager> leafletsHistoryProvider) {
    return new LeafletsTripleFactory(firstProvider, secondProvider, leafletsHistoryProvider);
  }

  public static SaveLeafletHistoryItemUseCase newInstance(
      Provider<TrimLeafletHistoryItemsUseCase> first,
      Provider<FindLeafletHistoryUseCase> second, Provider<LeafletsHistoryManager> third) {
    // Providers are read left to right: trim, then find, then manager. Reordering the constructor
    // parameters means changing this call and the matching order in get().
    return new SaveLeafletHistoryItemUseCase(first.get(), second.get(), third.get());
  }
}
