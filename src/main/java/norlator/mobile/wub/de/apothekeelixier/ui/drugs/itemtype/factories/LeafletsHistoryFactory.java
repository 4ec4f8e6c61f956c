/*
 * Dagger factory for DeleteLeafletHistoryItemsUseCase, built on a LeafletsHistoryManager. Its
 * product is the type that LeafletsHistoryPairFactory and PairFactory in this package take as a
 * dependency.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.leaflets.business.LeafletsHistoryManager;

import javax.inject.Provider;

public final class LeafletsHistoryFactory implements Factory<DeleteLeafletHistoryItemsUseCase> {
  private final Provider<LeafletsHistoryManager> leafletsHistoryProvider;

  public LeafletsHistoryFactory(Provider<LeafletsHistoryManager> leafletsHistoryProvider) {
    this.leafletsHistoryProvider = leafletsHistoryProvider;
  }

  @Override
  public DeleteLeafletHistoryItemsUseCase get() {
    return newInstance(leafletsHistoryProvider);
  }

  public static LeafletsHistoryFactory create(
      Provider<LeafletsHistoryManager> leafletsHistoryProvider) {
    return new LeafletsHistoryFactory(leafletsHistoryProvider);
  }

  public static DeleteLeafletHistoryItemsUseCase newInstance(
      Provider<LeafletsHistoryManager> leafletsHistory) {
    // One manager lookup per call, followed by a new use case. Nothing is cached in this class.
    return new DeleteLeafletHistoryItemsUseCase(leafletsHistory.get());
  }
}
