/*
 * Dagger factory for ReminderFavoriteCheckUseCase, which needs four collaborators: a
 * ConnectivityChecker, a GetReminderForItemUseCase, a DrugItemLoader and a PharmacyDetailsLoader.
 * get() delegates to newInstance, which fetches one of each and constructs a new use case, so the
 * factory holds only providers and never built objects.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.ui.commons.drugs.ConnectivityChecker;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders.usecases.GetReminderForItemUseCase;
import norlator.mobile.wub.de.apothekeelixier.ui.start.tasks.PharmacyDetailsLoader;

import javax.inject.Provider;

public final class QuadDrugsFactory implements Factory<ReminderFavoriteCheckUseCase> {
  /**
   * Named commonsProvider, but it supplies the ConnectivityChecker, which is the first constructor
   * argument.
   */
  private final Provider<ConnectivityChecker> commonsProvider;

  private final Provider<GetReminderForItemUseCase> reminderProvider;

  private final Provider<DrugItemLoader> drugItemLoaderProvider;

  private final Provider<PharmacyDetailsLoader> pharmacyProvider;

  public QuadDrugsFactory(Provider<ConnectivityChecker> commonsProvider,
      Provider<GetReminderForItemUseCase> reminderProvider,
      Provider<DrugItemLoader> drugItemLoaderProvider,
      Provider<PharmacyDetailsLoader> pharmacyProvider) {
    this.commonsProvider = commonsProvider;
    this.reminderProvider = reminderProvider;
    this.drugItemLoaderProvider = drugItemLoaderProvider;
    this.pharmacyProvider = pharmacyProvider;
  }

  @Override
  public ReminderFavoriteCheckUseCase get() {
    return newInstance(commonsProvider, reminderProvider, drugItemLoaderProvider, pharmacyProvider);
  }

  public static QuadDrugsFactory create(Provider<ConnectivityChecker> commonsProvider,
      Provider<GetReminderForItemUseCase> reminderProvider,
      Provider<DrugItemLoader> drugItemLoaderProvider,
      Provider<PharmacyDetailsLoader> pharmacyProvider) {
    return new QuadDrugsFactory(commonsProvider, reminderProvider, drugItemLoaderProvider,
        pharmacyProvider);
  }

  public static ReminderFavoriteCheckUseCase newInstance(
      Provider<ConnectivityChecker> commons, Provider<GetReminderForItemUseCase> reminder,
      Provider<DrugItemLoader> drugItemLoader, Provider<PharmacyDetailsLoader> pharmacy) {
    // Arguments are evaluated left to right, so providers are queried in the order connectivity,
    // reminder, loader, pharmacy. If any get() throws, no use case is built and the objects
    // already fetched are simply dropped.
    return new ReminderFavoriteCheckUseCase(commons.get(), reminder.get(), drugItemLoader.get(),
        pharmacy.get());
  }
}
