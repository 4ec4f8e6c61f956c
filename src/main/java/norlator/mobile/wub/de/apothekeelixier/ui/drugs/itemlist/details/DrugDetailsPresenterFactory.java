/*
 * Builds ItemDetailsViewModel2 objects from nine providers: free-text updating, favorite setting,
 * pharmacy details loading, rating style resolution, drug item loading, tracking, adding to cart,
 * a reminder and favorite check, and pending reminder saving. The factory keeps the providers
 * unresolved. get forwards them to newInstance, which calls each provider's get once, left to
 * right, and passes the results to a new view model, so every get call yields a separate
 * ItemDetailsViewModel2. The same nine-slot order appears in the fields, the constructor, create,
 * newInstance and get, and all five must change together.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.details;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.tracking.TrackingController;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories.AddItemToCartUseCase;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories.DrugItemLoader;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories.ReminderFavoriteCheckUseCase;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories.SetItemFavoriteUseCase;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories.UpdateFreeTextUseCase;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders.usecases.PendingReminderSaver;
import norlator.mobile.wub.de.apothekeelixier.ui.rating.style.RatingStyleResolver;
import norlator.mobile.wub.de.apothekeelixier.ui.start.tasks.PharmacyDetailsLoader;

import javax.inject.Provider;

public final class DrugDetailsPresenterFactory implements Factory<ItemDetailsViewModel2> {
  /**
   * Each field is a provider, so its get is called again on every factory get call. Whether that
   * returns a shared object depends on how the provider is bound.
   */
  private final Provider<UpdateFreeTextUseCase> updateFreeTextUseCase;

  private final Provider<SetItemFavoriteUseCase> setItemFavoriteUseCase;

  private final Provider<PharmacyDetailsLoader> pharmacyDetailsLoader;

  private final Provider<RatingStyleResolver> ratingStyleResolver;

  private final Provider<DrugItemLoader> drugItemLoader;

  private final Provider<TrackingController> trackingController;

  private final Provider<AddItemToCartUseCase> addItemToCartUseCase;

  private final Provider<ReminderFavoriteCheckUseCase> reminderFavoriteCheckUseCase;

  private final Provider<PendingReminderSaver> pendingReminderSaver;

  /**
   * Stores the providers as given with no null check, so a null provider fails only when
   * newInstance calls its get.
   */
  public DrugDetailsPresenterFactory(Provider<UpdateFreeTextUseCase> updateFreeTextUseCase,
      Provider<SetItemFavoriteUseCase> setItemFavoriteUseCase,
      Provider<PharmacyDetailsLoader> pharmacyDetailsLoader,
      Provider<RatingStyleResolver> ratingStyleResolver,
      Provider<DrugItemLoader> drugItemLoader,
      Provider<TrackingController> trackingController,
      Provider<AddItemToCartUseCase> addItemToCartUseCase,
      Provider<ReminderFavoriteCheckUseCase> reminderFavoriteCheckUseCase,
      Provider<PendingReminderSaver> pendingReminderSaver) {
    this.updateFreeTextUseCase = updateFreeTextUseCase;
    this.setItemFavoriteUseCase = setItemFavoriteUseCase;
    this.pharmacyDetailsLoader = pharmacyDetailsLoader;
    this.ratingStyleResolver = ratingStyleResolver;
    this.drugItemLoader = drugItemLoader;
    this.trackingController = trackingController;
    this.addItemToCartUseCase = addItemToCartUseCase;
    this.reminderFavoriteCheckUseCase = reminderFavoriteCheckUseCase;
    this.pendingReminderSaver = pendingReminderSaver;
  }

  /**
   * Static counterpart of the constructor, returning the concrete factory type rather than the
   * Factory interface.
   */
  public static DrugDetailsPresenterFactory create(
      Provider<UpdateFreeTextUseCase> updateFreeTextUseCase,
      Provider<SetItemFavoriteUseCase> setItemFavoriteUseCase,
      Provider<PharmacyDetailsLoader> pharmacyDetailsLoader,
      Provider<RatingStyleResolver> ratingStyleResolver,
      Provider<DrugItemLoader> drugItemLoader,
      Provider<TrackingController> trackingController,
      Provider<AddItemToCartUseCase> addItemToCartUseCase,
      Provider<ReminderFavoriteCheckUseCase> reminderFavoriteCheckUseCase,
      Provider<PendingReminderSaver> pendingReminderSaver) {
    return new DrugDetailsPresenterFactory(updateFreeTextUseCase, setItemFavoriteUseCase, pharmacyDetailsLoader, ratingStyleResolver, drugItemLoader, trackingController, addItemToCartUseCase, reminderFavoriteCheckUseCase, pendingReminderSaver);
  }

  /**
   * Usable without a factory instance. If a provider's get throws, those before it in the argument
   * list have already run and no view model is created.
   */
  public static ItemDetailsViewModel2 newInstance(
      Provider<UpdateFreeTextUseCase> updateFreeTextUseCase,
      Provider<SetItemFavoriteUseCase> setItemFavoriteUseCase,
      Provider<PharmacyDetailsLoader> pharmacyDetailsLoader,
      Provider<RatingStyleResolver> ratingStyleResolver,
      Provider<DrugItemLoader> drugItemLoader,
      Provider<TrackingController> trackingController,
      Provider<AddItemToCartUseCase> addItemToCartUseCase,
      Provider<ReminderFavoriteCheckUseCase> reminderFavoriteCheckUseCase,
      Provider<PendingReminderSaver> pendingReminderSaver) {
    // Unlike ItemDetailsPresenterFactory, this passes no text validator or change checker but does
    // pass pharmacy details and favorite setting, and trackingController sits sixth rather than
    // eighth.
    return new ItemDetailsViewModel2(updateFreeTextUseCase.get(), setItemFavoriteUseCase.get(), pharmacyDetailsLoader.get(), ratingStyleResolver.get(), drugItemLoader.get(), trackingController.get(), addItemToCartUseCase.get(), reminderFavoriteCheckUseCase.get(), pendingReminderSaver.get());
  }

  /**
   * Takes no arguments and reuses the same stored providers on every call.
   */
  @Override
  public ItemDetailsViewModel2 get() {
    return newInstance(updateFreeTextUseCase, setItemFavoriteUseCase, pharmacyDetailsLoader, ratingStyleResolver, drugItemLoader, trackingController, addItemToCartUseCase, reminderFavoriteCheckUseCase, pendingReminderSaver);
  }
}
