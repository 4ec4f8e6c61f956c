/*
 * Builds a new CreateItemViewModel on each get call for Dagger. The three stored providers go to
 * the static newInstance, which calls get on each in order. It then passes a RatingStyleResolver,
 * a TextValidator and a FreetextItemBuilder to the view model's constructor.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.create;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.ui.drugs.create.factories.FreetextItemBuilder;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.create.factories.TextValidator;
import norlator.mobile.wub.de.apothekeelixier.ui.rating.style.RatingStyleResolver;

import javax.inject.Provider;

public final class NoteViewModelFactory implements Factory<CreateItemViewModel> {
  /**
   * The declared Provider type, not the field name, fixes which constructor argument each field
   * supplies.
   */
  private final Provider<RatingStyleResolver> cameraHelperProvider;
  private final Provider<TextValidator> repositoryProvider;
  private final Provider<FreetextItemBuilder> analyticsProvider;

  /**
   * The three parameter types differ, so a call with arguments out of order does not compile.
   */
  public NoteViewModelFactory(
      Provider<RatingStyleResolver> cameraHelperProvider, Provider<TextValidator> repositoryProvider, Provider<FreetextItemBuilder> analyticsProvider) {
    this.cameraHelperProvider = cameraHelperProvider;
    this.repositoryProvider = repositoryProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static NoteViewModelFactory create(
      Provider<RatingStyleResolver> cameraHelperProvider, Provider<TextValidator> repositoryProvider, Provider<FreetextItemBuilder> analyticsProvider) {
    return new NoteViewModelFactory(cameraHelperProvider, repositoryProvider, analyticsProvider);
  }

  public static CreateItemViewModel newInstance(
          Provider<RatingStyleResolver> cameraHelperProvider, Provider<TextValidator> repositoryProvider, Provider<FreetextItemBuilder> analyticsProvider) {
    // The providers are queried only here, when the view model is built, so each view model gets
    // whatever they return at that moment.
    return new CreateItemViewModel(cameraHelperProvider.get(), repositoryProvider.get(), analyticsProvider.get());
  }

  @Override
  public CreateItemViewModel get() {
    return newInstance(cameraHelperProvider, repositoryProvider, analyticsProvider);
  }
}
