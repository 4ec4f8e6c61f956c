/*
 * Dagger factory that builds CartItemsUseCase from a CartListUseCase; as built by
 * CartLocalStoreFactory, that list use case needs a loader and the DeviceType.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CartSummaryStoreFactory implements Factory<CartItemsUseCase> {
  private final Provider<CartListUseCase> cartListUseCaseProvider;

  public CartSummaryStoreFactory(Provider<CartListUseCase> cartListUseCaseProvider) {
    this.cartListUseCaseProvider = cartListUseCaseProvider;
  }

  @Override
  public CartItemsUseCase get() {
    return newInstance(cartListUseCaseProvider);
  }

  public static CartSummaryStoreFactory create(Provider<CartListUseCase> cartListUseCaseProvider) {
    return new CartSummaryStoreFactory(cartListUseCaseProvider);
  }

  public static CartItemsUseCase newInstance(Provider<CartListUseCase> cartListUseCaseProvider) {
    // Each call makes one provider lookup and creates one new CartItemsUseCase; nothing is cached
    // here.
    return new CartItemsUseCase(cartListUseCaseProvider.get());
  }
}
