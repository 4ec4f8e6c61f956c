/*
 * Dagger factory for PendingDrugItemUseCase, whose sole constructor input is a
 * LeafletsHistoryManager taken from the held provider.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.leaflets.business.LeafletsHistoryManager;

import javax.inject.Provider;

public final class LeafletsHistoryOnlyFactory implements Factory<PendingDrugItemUseCase> {
  private final Provider<LeafletsHistoryManager> leafletsHistoryProvider;

  public LeafletsHistoryOnlyFactory(Provider<LeafletsHistoryManager> leafletsHistoryProvider) {
    this.leafletsHistoryProvider = leafletsHistoryProvider;
  }

  @Override
  public PendingDrugItemUseCase get() {
    return newInstance(leafletsHistoryProvider);
  }

  public static LeafletsHistoryOnlyFactory create(
      Provider<LeafletsHistoryManager> leafletsHistoryProvider) {
    return new LeafletsHistoryOnlyFactory(leafletsHistoryProvider);
  }

  public static PendingDrugItemUseCase newInstance(
      Provider<LeafletsHistoryManager> leafletsHistory) {
    // The provider is read only when a use case is built, not when the factory is created through
    // create() or the constructor.
    return new PendingDrugItemUseCase(leafletsHistory.get());
  }
}
