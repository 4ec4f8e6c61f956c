/*
 * Dagger factory for TrimLeafletHistoryItemsUseCase, which needs both a LeafletsHistoryManager and
 * a DeleteLeafletHistoryItemsUseCase, the type LeafletsHistoryFactory builds. Each get() queries
 * both providers and constructs a new use case.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.leaflets.business.LeafletsHistoryManager;

import javax.inject.Provider;

public final class LeafletsHistoryPairFactory implements Factory<TrimLeafletHistoryItemsUseCase> {
  private final Provider<LeafletsHistoryManager> leafletsHistoryProvider;

  /**
   * Named listProvider, but it supplies the delete use case, which is passed as the second
   * constructor argument.
   */
  private final Provider<DeleteLeafletHistoryItemsUseCase> listProvider;

  public LeafletsHistoryPairFactory(Provider<LeafletsHistoryManager> leafletsHistoryProvider,
      Provider<DeleteLeafletHistoryItemsUseCase> listProvider) {
    this.leafletsHistoryProvider = leafletsHistoryProvider;
    this.listProvider = listProvider;
  }

  @Override
  public TrimLeafletHistoryItemsUseCase get() {
    return newInstance(leafletsHistoryProvider, listProvider);
  }

  public static LeafletsHistoryPairFactory create(
      Provider<LeafletsHistoryManager> leafletsHistoryProvider,
      Provider<DeleteLeafletHistoryItemsUseCase> listProvider) {
    return new LeafletsHistoryPairFactory(leafletsHistoryProvider, listProvider);
  }

  public static TrimLeafletHistoryItemsUseCase newInstance(
      Provider<LeafletsHistoryManager> leafletsHistory,
      Provider<DeleteLeafletHistoryItemsUseCase> list) {
    // The manager is fetched first and the delete use case second, in left-to-right argument
    // order.
    return new TrimLeafletHistoryItemsUseCase(leafletsHistory.get(), list.get());
  }
}
