/*
 * Dagger factory that builds a RemoveCartUseCase on top of a PreorderManager. get() and the static
 * newInstance follow the same construction path, so each call yields a new use case.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart.usecase;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.preorder.business.PreorderManager;

import javax.inject.Provider;

public final class CartActionRelayFactory implements Factory<RemoveCartUseCase> {
  private final Provider<PreorderManager> preorderManagerProvider;

  public CartActionRelayFactory(Provider<PreorderManager> preorderManagerProvider) {
    this.preorderManagerProvider = preorderManagerProvider;
  }

  @Override
  public RemoveCartUseCase get() {
    return newInstance(preorderManagerProvider);
  }

  public static CartActionRelayFactory create(Provider<PreorderManager> preorderManagerProvider) {
    return new CartActionRelayFactory(preorderManagerProvider);
  }

  public static RemoveCartUseCase newInstance(Provider<PreorderManager> preorderManagerProvider) {
    // The manager is requested from its provider only here, so each new use case receives whatever
    // instance the provider returns at that moment.
    return new RemoveCartUseCase(preorderManagerProvider.get());
  }
}
