/*
 * Dagger factory for NewCartIfFirstEmptyUseCase, built from a CreateNewCartUseCase and an
 * OpenCartEmptyUseCase; CartCoordinatorFactory and CartUpdaterFactory produce those types. If
 * those factories back the providers, one get() pulls a whole chain, since creating the cart use
 * case alone asks for a PreorderManager, a CustomerNumberUseCase and a CloseAllCartsUseCase.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CartPresenterFactory implements Factory<NewCartIfFirstEmptyUseCase> {
  private final Provider<CreateNewCartUseCase> createNewCartUseCaseProvider;

  private final Provider<OpenCartEmptyUseCase> openCartEmptyUseCaseProvider;

  public CartPresenterFactory(Provider<CreateNewCartUseCase> createNewCartUseCaseProvider,
      Provider<OpenCartEmptyUseCase> openCartEmptyUseCaseProvider) {
    this.createNewCartUseCaseProvider = createNewCartUseCaseProvider;
    this.openCartEmptyUseCaseProvider = openCartEmptyUseCaseProvider;
  }

  @Override
  public NewCartIfFirstEmptyUseCase get() {
    return newInstance(createNewCartUseCaseProvider, openCartEmptyUseCaseProvider);
  }

  public static CartPresenterFactory create(
      Provider<CreateNewCartUseCase> createNewCartUseCaseProvider,
      Provider<OpenCartEmptyUseCase> openCartEmptyUseCaseProvider) {
    return new CartPresenterFactory(createNewCartUseCaseProvider, openCartEmptyUseCaseProvider);
  }

  public static NewCartIfFirstEmptyUseCase newInstance(
      Provider<CreateNewCartUseCase> createNewCartUseCaseProvider,
      Provider<OpenCartEmptyUseCase> openCartEmptyUseCaseProvider) {
    // Both dependencies are resolved on each call, the creation use case first, and a fresh
    // instance is returned.
    return new NewCartIfFirstEmptyUseCase(createNewCartUseCaseProvider.get(), openCartEmptyUseCaseProvider.get());
  }
}
