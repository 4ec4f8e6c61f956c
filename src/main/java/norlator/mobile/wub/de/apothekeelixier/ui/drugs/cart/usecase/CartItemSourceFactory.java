/*
 * Dagger factory that yields a CloseAllCartsUseCase built on a PreorderManager;
 * CartCoordinatorFactory's product takes this use case type as its third dependency.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart.usecase;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.preorder.business.PreorderManager;

import javax.inject.Provider;

public final class CartItemSourceFactory implements Factory<CloseAllCartsUseCase> {
  private final Provider<PreorderManager> preorderManagerProvider;

  public CartItemSourceFactory(Provider<PreorderManager> preorderManagerProvider) {
    this.preorderManagerProvider = preorderManagerProvider;
  }

  @Override
  public CloseAllCartsUseCase get() {
    return newInstance(preorderManagerProvider);
  }

  public static CartItemSourceFactory create(Provider<PreorderManager> preorderManagerProvider) {
    return new CartItemSourceFactory(preorderManagerProvider);
  }

  public static CloseAllCartsUseCase newInstance(Provider<PreorderManager> preorderManagerProvider) {
    // Each call asks the provider for a manager and wraps it in a new CloseAllCartsUseCase;
    // nothing is cached in this factory.
    return new CloseAllCartsUseCase(preorderManagerProvider.get());
  }
}
