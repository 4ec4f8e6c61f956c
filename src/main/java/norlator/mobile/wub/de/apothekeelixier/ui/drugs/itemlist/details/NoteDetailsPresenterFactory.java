/*
 * Builds NoteDetailsViewModel objects from nine providers: free-text updating, a note change
 * checker, a text validator, drug item loading, adding to cart, a reminder and favorite check,
 * pending reminder saving, tracking and rating style resolution. The constructor and create only
 * store the providers. get forwards them to newInstance, which calls each provider's get once,
 * left to right, and passes the results to a new view model, so every get call yields a separate
 * NoteDetailsViewModel. The fields, constructor, create, newInstance and get share one order, and
 * a change to the dependencies must be made in all of them.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.details;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.tracking.TrackingController;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.create.factories.TextValidator;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories.AddItemToCartUseCase;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories.DrugItemLoader;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories.NoteChangeChecker;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories.ReminderFavoriteCheckUseCase;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories.UpdateFreeTextUseCase;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders.usecases.PendingReminderSaver;
import norlator.mobile.wub.de.apothekeelixier.ui.rating.style.RatingStyleResolver;

import javax.inject.Provider;

public final class NoteDetailsPresenterFactory implements Factory<NoteDetailsViewModel> {
  /**
   * Each field is a provider, so its get is called again on every factory get call. Whether that
   * returns a shared object depends on how the provider is bound.
   */
  private final Provider<UpdateFreeTextUseCase> updateFreeTextUseCase;

  private final Provider<NoteChangeChecker> noteChangeChecker;

  private final Provider<TextValidator> textValidator;

  private final Provider<DrugItemLoader> drugItemLoader;

  private final Provider<AddItemToCartUseCase> addItemToCartUseCase;

  private final Provider<ReminderFavoriteCheckUseCase> reminderFavoriteCheckUseCase;

  private final Provider<PendingReminderSaver> pendingReminderSaver;

  private final Provider<TrackingController> trackingController;

  private final Provider<RatingStyleResolver> ratingStyleResolver;

  /**
   * Stores the providers as given with no null check, so a null provider fails only when
   * newInstance calls its get.
   */
  public NoteDetailsPresenterFactory(Provider<UpdateFreeTextUseCase> updateFreeTextUseCase,
      Provider<NoteChangeChecker> noteChangeChecker, Provider<TextValidator> textValidator,
      Provider<DrugItemLoader> drugItemLoader,
      Provider<AddItemToCartUseCase> addItemToCartUseCase,
      Provider<ReminderFavoriteCheckUseCase> reminderFavoriteCheckUseCase,
      Provider<PendingReminderSaver> pendingReminderSaver,
      Provider<TrackingController> trackingController,
      Provider<RatingStyleResolver> ratingStyleResolver) {
    this.updateFreeTextUseCase = updateFreeTextUseCase;
    this.noteChangeChecker = noteChangeChecker;
    this.textValidator = textValidator;
    this.drugItemLoader = drugItemLoader;
    this.addItemToCartUseCase = addItemToCartUseCase;
    this.reminderFavoriteCheckUseCase = reminderFavoriteCheckUseCase;
    this.pendingReminderSaver = pendingReminderSaver;
    this.trackingController = trackingController;
    this.ratingStyleResolver = ratingStyleResolver;
  }

  /**
   * Static counterpart of the constructor, returning the concrete factory type rather than the
   * Factory interface.
   */
  public static NoteDetailsPresenterFactory create(
      Provider<UpdateFreeTextUseCase> updateFreeTextUseCase,
      Provider<NoteChangeChecker> noteChangeChecker, Provider<TextValidator> textValidator,
      Provider<DrugItemLoader> drugItemLoader,
      Provider<AddItemToCartUseCase> addItemToCartUseCase,
      Provider<ReminderFavoriteCheckUseCase> reminderFavoriteCheckUseCase,
      Provider<PendingReminderSaver> pendingReminderSaver,
      Provider<TrackingController> trackingController,
      Provider<RatingStyleResolver> ratingStyleResolver) {
    return new NoteDetailsPresenterFactory(updateFreeTextUseCase, noteChangeChecker, textValidator, drugItemLoader, addItemToCartUseCase, reminderFavoriteCheckUseCase, pendingReminderSaver, trackingController, ratingStyleResolver);
  }

  /**
   * Usable without a factory instance. If a provider's get throws, those before it in the argument
   * list have already run and no view model is created.
   */
  public static NoteDetailsViewModel newInstance(
      Provider<UpdateFreeTextUseCase> updateFreeTextUseCase,
      Provider<NoteChangeChecker> noteChangeChecker, Provider<TextValidator> textValidator,
      Provider<DrugItemLoader> drugItemLoader,
      Provider<AddItemToCartUseCase> addItemToCartUseCase,
      Provider<ReminderFavoriteCheckUseCase> reminderFavoriteCheckUseCase,
      Provider<PendingReminderSaver> pendingReminderSaver,
      Provider<TrackingController> trackingController,
      Provider<RatingStyleResolver> ratingStyleResolver) {
    // UpdateFreeTextUseCase is also the first dependency passed by DrugDetailsPresenterFactory, so
    // both view models draw it from providers of the same type.
    return new NoteDetailsViewModel(updateFreeTextUseCase.get(), noteChangeChecker.get(), textValidator.get(), drugItemLoader.get(), addItemToCartUseCase.get(), reminderFavoriteCheckUseCase.get(), pendingReminderSaver.get(), trackingController.get(), ratingStyleResolver.get());
  }

  /**
   * Takes no arguments and reuses the same stored providers on every call.
   */
  @Override
  public NoteDetailsViewModel get() {
    return newInstance(updateFreeTextUseCase, noteChangeChecker, textValidator, drugItemLoader, addItemToCartUseCase, reminderFavoriteCheckUseCase, pendingReminderSaver, trackingController, ratingStyleResolver);
  }
}
