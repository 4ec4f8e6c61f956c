/*
 * Builds DrugPhotoViewModel instances for Dagger from five providers, one per constructor
 * argument. create or the constructor stores the providers. get forwards them to the static
 * newInstance, which calls get on each and passes the results straight into a new view model.
 * Every get call therefore yields a separate DrugPhotoViewModel, while whether its dependencies
 * are shared depends on how each provider is scoped.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.create;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.ui.drugs.create.factories.CreatePhotoItemUseCase;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.create.factories.DeletePhotoFileUseCase;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.create.factories.TextValidator;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.create.factories.ValidatePhotoItemValuesUseCase;
import norlator.mobile.wub.de.apothekeelixier.ui.rating.style.RatingStyleResolver;

import javax.inject.Provider;

public final class CreateViewModelFactory implements Factory<DrugPhotoViewModel> {
  /**
   * Each field's declared Provider type, not its name, decides which DrugPhotoViewModel argument
   * it feeds; this one supplies the first, a CreatePhotoItemUseCase.
   */
  private final Provider<CreatePhotoItemUseCase> noteRepositoryProvider;
  private final Provider<ValidatePhotoItemValuesUseCase> reminderRepositoryProvider;
  private final Provider<DeletePhotoFileUseCase> photoRepositoryProvider;
  private final Provider<RatingStyleResolver> cameraHelperProvider;
  private final Provider<TextValidator> createRepositoryProvider;

  /**
   * All five parameters have distinct types, so passing them out of order fails to compile.
   */
  public CreateViewModelFactory(
          Provider<CreatePhotoItemUseCase> noteRepositoryProvider, Provider<ValidatePhotoItemValuesUseCase> reminderRepositoryProvider, Provider<DeletePhotoFileUseCase> photoRepositoryProvider, Provider<RatingStyleResolver> cameraHelperProvider, Provider<TextValidator> createRepositoryProvider) {
    this.noteRepositoryProvider = noteRepositoryProvider;
    this.reminderRepositoryProvider = reminderRepositoryProvider;
    this.photoRepositoryProvider = photoRepositoryProvider;
    this.cameraHelperProvider = cameraHelperProvider;
    this.createRepositoryProvider = createRepositoryProvider;
  }

  public static CreateViewModelFactory create(
          Provider<CreatePhotoItemUseCase> noteRepositoryProvider, Provider<ValidatePhotoItemValuesUseCase> reminderRepositoryProvider, Provider<DeletePhotoFileUseCase> photoRepositoryProvider, Provider<RatingStyleResolver> cameraHelperProvider, Provider<TextValidator> createRepositoryProvider) {
    return new CreateViewModelFactory(noteRepositoryProvider, reminderRepositoryProvider, photoRepositoryProvider, cameraHelperProvider, createRepositoryProvider);
  }

  /**
   * The providers are read in argument order at call time, and if one of them throws, no view
   * model is built.
   */
  public static DrugPhotoViewModel newInstance(
          Provider<CreatePhotoItemUseCase> noteRepositoryProvider, Provider<ValidatePhotoItemValuesUseCase> reminderRepositoryProvider, Provider<DeletePhotoFileUseCase> photoRepositoryProvider, Provider<RatingStyleResolver> cameraHelperProvider, Provider<TextValidator> createRepositoryProvider) {
    return new DrugPhotoViewModel(noteRepositoryProvider.get(), reminderRepositoryProvider.get(), photoRepositoryProvider.get(), cameraHelperProvider.get(), createRepositoryProvider.get());
  }

  @Override
  public DrugPhotoViewModel get() {
    // Passes the stored providers instead of values, so newInstance does all the fetching.
    return newInstance(noteRepositoryProvider, reminderRepositoryProvider, photoRepositoryProvider, cameraHelperProvider, createRepositoryProvider);
  }
}
