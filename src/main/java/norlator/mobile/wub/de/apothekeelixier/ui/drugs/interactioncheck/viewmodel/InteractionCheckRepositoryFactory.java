/*
 * Builds InteractionListViewModel objects from three providers: the use case that loads all
 * interaction entries, the delete use case and the app preferences. create and the constructor
 * store the providers without resolving them. get passes them to newInstance, which calls each
 * provider's get once in that order and constructs a new view model from the results. Each get
 * call therefore produces a fresh view model, whatever the providers themselves return.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.viewmodel;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.usecase.DeleteInteractionUseCase;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.usecase.GetAllInteractionEntriesUseCase;
import norlator.mobile.wub.de.apothekeelixier.utils.AppPreferences;

import javax.inject.Provider;

public final class InteractionCheckRepositoryFactory implements Factory<InteractionListViewModel> {
  private final Provider<GetAllInteractionEntriesUseCase> getAllInteractionEntriesUseCase;

  private final Provider<DeleteInteractionUseCase> deleteInteractionUseCase;

  private final Provider<AppPreferences> appPreferences;

  /**
   * No provider is checked for null here, so a null one surfaces as a NullPointerException on the
   * first get call rather than at construction.
   */
  public InteractionCheckRepositoryFactory(
      Provider<GetAllInteractionEntriesUseCase> getAllInteractionEntriesUseCase,
      Provider<DeleteInteractionUseCase> deleteInteractionUseCase,
      Provider<AppPreferences> appPreferences) {
    this.getAllInteractionEntriesUseCase = getAllInteractionEntriesUseCase;
    this.deleteInteractionUseCase = deleteInteractionUseCase;
    this.appPreferences = appPreferences;
  }

  public static InteractionCheckRepositoryFactory create(
      Provider<GetAllInteractionEntriesUseCase> getAllInteractionEntriesUseCase,
      Provider<DeleteInteractionUseCase> deleteInteractionUseCase,
      Provider<AppPreferences> appPreferences) {
    return new InteractionCheckRepositoryFactory(getAllInteractionEntriesUseCase, deleteInteractionUseCase, appPreferences);
  }

  public static InteractionListViewModel newInstance(
      Provider<GetAllInteractionEntriesUseCase> getAllInteractionEntriesUseCase,
      Provider<DeleteInteractionUseCase> deleteInteractionUseCase,
      Provider<AppPreferences> appPreferences) {
    return new InteractionListViewModel(getAllInteractionEntriesUseCase.get(), deleteInteractionUseCase.get(), appPreferences.get());
  }

  /**
   * Takes no arguments and reuses the same stored providers on every call.
   */
  @Override
  public InteractionListViewModel get() {
    return newInstance(getAllInteractionEntriesUseCase, deleteInteractionUseCase, appPreferences);
  }
}
