/*
 * Dagger factory for SyncLeafletHistoryUseCase, composed of a FindLeafletHistoryUseCase and a
 * DeleteLeafletHistoryItemsUseCase (built by LeafletsHistoryFactory). get() delegates to
 * newInstance.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PairFactory implements Factory<SyncLeafletHistoryUseCase> {
  private final Provider<FindLeafletHistoryUseCase> firstProvider;

  private final Provider<DeleteLeafletHistoryItemsUseCase> secondProvider;

  public PairFactory(Provider<FindLeafletHistoryUseCase> firstProvider,
      Provider<DeleteLeafletHistoryItemsUseCase> secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  @Override
  public SyncLeafletHistoryUseCase get() {
    return newInstance(firstProvider, secondProvider);
  }

  public static PairFactory create(Provider<FindLeafletHistoryUseCase> firstProvider,
      Provider<DeleteLeafletHistoryItemsUseCase> secondProvider) {
    return new PairFactory(firstProvider, secondProvider);
  }

  public static SyncLeafletHistoryUseCase newInstance(Provider<FindLeafletHistoryUseCase> first,
      Provider<DeleteLeafletHistoryItemsUseCase> second) {
    // The find use case is fetched before the delete use case, matching the constructor's
    // parameter order. Each call yields a new SyncLeafletHistoryUseCase.
    return new SyncLeafletHistoryUseCase(first.get(), second.get());
  }
}
