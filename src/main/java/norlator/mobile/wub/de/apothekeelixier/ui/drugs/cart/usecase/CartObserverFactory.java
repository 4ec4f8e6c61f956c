/*
 * Dagger factory for DeleteCartsUseCase, which is built from two other use cases: a
 * RemoveCartUseCase and a LoadAllCartsUseCase. CartActionRelayFactory and
 * CartRequestHandlerFactory in this package produce those same two types, each on a
 * PreorderManager.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CartObserverFactory implements Factory<DeleteCartsUseCase> {
  private final Provider<RemoveCartUseCase> removeCartUseCaseProvider;

  private final Provider<LoadAllCartsUseCase> loadAllCartsUseCaseProvider;

  public CartObserverFactory(Provider<RemoveCartUseCase> removeCartUseCaseProvider,
      Provider<LoadAllCartsUseCase> loadAllCartsUseCaseProvider) {
    this.removeCartUseCaseProvider = removeCartUseCaseProvider;
    this.loadAllCartsUseCaseProvider = loadAllCartsUseCaseProvider;
  }

  @Override
  public DeleteCartsUseCase get() {
    return newInstance(removeCartUseCaseProvider, loadAllCartsUseCaseProvider);
  }

  public static CartObserverFactory create(Provider<RemoveCartUseCase> removeCartUseCaseProvider,
      Provider<LoadAllCartsUseCase> loadAllCartsUseCaseProvider) {
    return new CartObserverFactory(removeCartUseCaseProvider, loadAllCartsUseCaseProvider);
  }

  public static DeleteCartsUseCase newInstance(Provider<RemoveCartUseCase> removeCartUseCaseProvider,
      Provider<LoadAllCartsUseCase> loadAllCartsUseCaseProvider) {
    // The removal use case is requested before the loader. Each call constructs a new
    // DeleteCartsUseCase from whatever the providers return.
    return new DeleteCartsUseCase(removeCartUseCaseProvider.get(), loadAllCartsUseCaseProvider.get());
  }
}
