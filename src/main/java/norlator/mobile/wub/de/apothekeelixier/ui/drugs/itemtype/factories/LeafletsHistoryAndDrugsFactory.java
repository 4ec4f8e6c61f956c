/*
 * Dagger factory for LeafletHistoryDrugListUseCase, combining a LeafletsHistoryManager with an
 * ItemRemindersUseCase. Each get() pulls one of each from the held providers and constructs a new
 * use case.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.leaflets.business.LeafletsHistoryManager;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemreminders.ItemRemindersUseCase;

import javax.inject.Provider;

public final class LeafletsHistoryAndDrugsFactory implements Factory<LeafletHistoryDrugListUseCase> {
  private final Provider<LeafletsHistoryManager> leafletsHistoryProvider;

  /**
   * Named drugsProvider, but it supplies ItemRemindersUseCase instances, which are passed as the
   * second constructor argument.
   */
  private final Provider<ItemRemindersUseCase> drugsProvider;

  public LeafletsHistoryAndDrugsFactory(Provider<LeafletsHistoryManager> leafletsHistoryProvider,
      Provider<ItemRemindersUseCase> drugsProvider) {
    this.leafletsHistoryProvider = leafletsHistoryProvider;
    this.drugsProvider = drugsProvider;
  }

  @Override
  public LeafletHistoryDrugListUseCase get() {
    return newInstance(leafletsHistoryProvider, drugsProvider);
  }

  public static LeafletsHistoryAndDrugsFactory create(
      Provider<LeafletsHistoryManager> leafletsHistoryProvider,
      Provider<ItemRemindersUseCase> drugsProvider) {
    return new LeafletsHistoryAndDrugsFactory(leafletsHistoryProvider, drugsProvider);
  }

  public static LeafletHistoryDrugListUseCase newInstance(
      Provider<LeafletsHistoryManager> leafletsHistory, Provider<ItemRemindersUseCase> drugs) {
    // The manager is fetched before the reminders use case, following left-to-right argument
    // order. If either get() throws, no use case is built.
    return new LeafletHistoryDrugListUseCase(leafletsHistory.get(), drugs.get());
  }
}
