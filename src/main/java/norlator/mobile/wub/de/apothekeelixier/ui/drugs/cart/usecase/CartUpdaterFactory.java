/*
 * Dagger factory for OpenCartEmptyUseCase, composed of a FirstOpenCartIdUseCase and a
 * CartByIdUseCase. CartQueryUseCaseFactory and PreorderCartRepositoryFactory build those types,
 * each over a PreorderManager. The providers stay unresolved until get() or newInstance is called.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CartUpdaterFactory implements Factory<OpenCartEmptyUseCase> {
  private final Provider<FirstOpenCartIdUseCase> firstOpenCartIdUseCaseProvider;

  private final Provider<CartByIdUseCase> cartByIdUseCaseProvider;

  public CartUpdaterFactory(Provider<FirstOpenCartIdUseCase> firstOpenCartIdUseCaseProvider,
      Provider<CartByIdUseCase> cartByIdUseCaseProvider) {
    this.firstOpenCartIdUseCaseProvider = firstOpenCartIdUseCaseProvider;
    this.cartByIdUseCaseProvider = cartByIdUseCaseProvider;
  }

  @Override
  public OpenCartEmptyUseCase get() {
    return newInstance(firstOpenCartIdUseCaseProvider, cartByIdUseCaseProvider);
  }

  public static CartUpdaterFactory create(
      Provider<FirstOpenCartIdUseCase> firstOpenCartIdUseCaseProvider,
      Provider<CartByIdUseCase> cartByIdUseCaseProvider) {
    return new CartUpdaterFactory(firstOpenCartIdUseCaseProvider, cartByIdUseCaseProvider);
  }

  public static OpenCartEmptyUseCase newInstance(
      Provider<FirstOpenCartIdUseCase> firstOpenCartIdUseCaseProvider,
      Provider<CartByIdUseCase> cartByIdUseCaseProvider) {
    // The id use case is resolved before the by-id lookup, matching the constructor order; a new
    // instance results on each call.
    return new OpenCartEmptyUseCase(firstOpenCartIdUseCaseProvider.get(), cartByIdUseCaseProvider.get());
  }
}
