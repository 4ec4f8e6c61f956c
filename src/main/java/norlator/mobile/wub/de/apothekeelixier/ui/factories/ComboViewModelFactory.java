/*
 * Builds AddOfferToCartUseCase objects for Dagger. get() passes both stored providers to
 * newInstance, which takes one CartOrderCompletable and one SpecialOffersOrderSingle and hands
 * them to the constructor in that order. Nothing is kept between calls, so every get() makes a new
 * use case and asks each provider again.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.factories;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ComboViewModelFactory implements Factory<AddOfferToCartUseCase> {
  private final Provider<CartOrderCompletable> updateFirstOpenCartUseCaseProvider;

  private final Provider<SpecialOffersOrderSingle> interactorProvider;

  public ComboViewModelFactory(
      Provider<CartOrderCompletable> updateFirstOpenCartUseCaseProvider,
      Provider<SpecialOffersOrderSingle> interactorProvider) {

    this.updateFirstOpenCartUseCaseProvider = updateFirstOpenCartUseCaseProvider;

    this.interactorProvider = interactorProvider;
  }

  public static ComboViewModelFactory create(
      Provider<CartOrderCompletable> updateFirstOpenCartUseCaseProvider,
      Provider<SpecialOffersOrderSingle> interactorProvider) {
    return new ComboViewModelFactory(updateFirstOpenCartUseCaseProvider, interactorProvider);
  }

  public static AddOfferToCartUseCase newInstance(
      Provider<CartOrderCompletable> updateFirstOpenCartUseCaseProvider,
      Provider<SpecialOffersOrderSingle> interactorProvider) {
    // Argument order matches the use case constructor: the CartOrderCompletable first, then the
    // SpecialOffersOrderSingle.
    return new AddOfferToCartUseCase(
        updateFirstOpenCartUseCaseProvider.get(), interactorProvider.get());
  }

  @Override
  public AddOfferToCartUseCase get() {
    return newInstance(updateFirstOpenCartUseCaseProvider, interactorProvider);
  }
}
