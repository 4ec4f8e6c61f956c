/*
 * Dagger factory for SelectedCartItemsUseCase, which wraps a CartListUseCase.
 * CartSummaryStoreFactory builds CartItemsUseCase from that same single dependency type.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CartRemoteSourceFactory implements Factory<SelectedCartItemsUseCase> {
  private final Provider<CartListUseCase> cartListUseCaseProvider;

  public CartRemoteSourceFactory(Provider<CartListUseCase> cartListUseCaseProvider) {
    this.cartListUseCaseProvider = cartListUseCaseProvider;
  }

  @Override
  public SelectedCartItemsUseCase get() {
    return newInstance(cartListUseCaseProvider);
  }

  public static CartRemoteSourceFactory create(
      Provider<CartListUseCase> cartListUseCaseProvider) {
    return new CartRemoteSourceFactory(cartListUseCaseProvider);
  }

  public static SelectedCartItemsUseCase newInstance(
      Provider<CartListUseCase> cartListUseCaseProvider) {
    // The list use case is requested from its provider only here, once per call, and passed into a
    // new instance.
    return new SelectedCartItemsUseCase(cartListUseCaseProvider.get());
  }
}
