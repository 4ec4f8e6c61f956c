/*
 * Builds ItemDetailsViewModel3 objects from nine providers: photo-and-text updating, a note item
 * change checker, a text validator, drug item loading, adding to cart, a reminder and favorite
 * check, pending reminder saving, tracking and rating style resolution. Construction and create
 * only store the providers. get hands them to newInstance, which calls each provider's get once,
 * in that order, and constructs a new view model from the results. Every get call therefore
 * returns its own ItemDetailsViewModel3. The fields, constructor, create, newInstance and get all
 * use the same order, so changing a dependency means editing all of them.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.details;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.tracking.TrackingController;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.create.factories.TextValidator;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories.AddItemToCartUseCase;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories.DrugItemLoader;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories.NoteItemChangeChecker;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories.ReminderFavoriteCheckUseCase;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories.UpdateItemPhotoAndTextUseCase;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders.usecases.PendingReminderSaver;
import norlator.mobile.wub.de.apothekeelixier.ui.rating.style.RatingStyleResolver;

import javax.inject.Provider;

public final class ItemDetailsPresenterFactory implements Factory<ItemDetailsViewModel3> {
  /**
   * Each field is a provider, so its get is called again on every factory get call. Whether that
   * returns a shared object depends on how the provider is bound.
   */
  private final Provider<UpdateItemPhotoAndTextUseCase> updateItemPhotoAndTextUseCase;

  private final Provider<NoteItemChangeChecker> noteItemChangeChecker;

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
  public ItemDetailsPresenterFactory(
      Provider<UpdateItemPhotoAndTextUseCase> updateItemPhotoAndTextUseCase,
      Provider<NoteItemChangeChecker> noteItemChangeChecker, Provider<TextValidator> textValidator,
      Provider<DrugItemLoader> drugItemLoader,
      Provider<AddItemToCartUseCase> addItemToCartUseCase,
      Provider<ReminderFavoriteCheckUseCase> reminderFavoriteCheckUseCase,
      Provider<PendingReminderSaver> pendingReminderSaver,
      Provider<TrackingController> trackingController,
      Provider<RatingStyleResolver> ratingStyleResolver) {
    this.updateItemPhotoAndTextUseCase = updateItemPhotoAndTextUseCase;
    this.noteItemChangeChecker = noteItemChangeChecker;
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
  public static ItemDetailsPresenterFactory create(
      Provider<UpdateItemPhotoAndTextUseCase> updateItemPhotoAndTextUseCase,
      Provider<NoteItemChangeChecker> noteItemChangeChecker, Provider<TextValidator> textValidator,
      Provider<DrugItemLoader> drugItemLoader,
      Provider<AddItemToCartUseCase> addItemToCartUseCase,
      Provider<ReminderFavoriteCheckUseCase> reminderFavoriteCheckUseCase,
      Provider<PendingReminderSaver> pendingReminderSaver,
      Provider<TrackingController> trackingController,
      Provider<RatingStyleResolver> ratingStyleResolver) {
    return new ItemDetailsPresenterFactory(updateItemPhotoAndTextUseCase, noteItemChangeChecker, textValidator, drugItemLoader, addItemToCartUseCase, reminderFavoriteCheckUseCase, pendingReminderSaver, trackingController, ratingStyleResolver);
  }

  /**
   * Usable without a factory instance. If a provider's get throws, those before it in the argument
   * list have already run and no view model is created.
   */
  public static ItemDetailsViewModel3 newInstance(
      Provider<UpdateItemPhotoAndTextUseCase> updateItemPhotoAndTextUseCase,
      Provider<NoteItemChangeChecker> noteItemChangeChecker, Provider<TextValidator> textValidator,
      Provider<DrugItemLoader> drugItemLoader,
      Provider<AddItemToCartUseCase> addItemToCartUseCase,
      Provider<ReminderFavoriteCheckUseCase> reminderFavoriteCheckUseCase,
      Provider<PendingReminderSaver> pendingReminderSaver,
      Provider<TrackingController> trackingController,
      Provider<RatingStyleResolver> ratingStyleResolver) {
    // Matches NoteDetailsPresenterFactory's order slot for slot except the first two: here a
    // photo-and-text use case and NoteItemChangeChecker, there UpdateFreeTextUseCase and
    // NoteChangeChecker.
    return new ItemDetailsViewModel3(updateItemPhotoAndTextUseCase.get(), noteItemChangeChecker.get(), textValidator.get(), drugItemLoader.get(), addItemToCartUseCase.get(), reminderFavoriteCheckUseCase.get(), pendingReminderSaver.get(), trackingController.get(), ratingStyleResolver.get());
  }

  /**
   * Takes no arguments and reuses the same stored providers on every call.
   */
  @Override
  public ItemDetailsViewModel3 get() {
    return newInstance(updateItemPhotoAndTextUseCase, noteItemChangeChecker, textValidator, drugItemLoader, addItemToCartUseCase, reminderFavoriteCheckUseCase, pendingReminderSaver, trackingController, ratingStyleResolver);
  }
}
