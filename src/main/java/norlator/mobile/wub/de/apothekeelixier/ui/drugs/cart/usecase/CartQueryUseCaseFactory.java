/*
 * Dagger factory for FirstOpenCartIdUseCase over a PreorderManager. This use case type is a
 * dependency of TabletFirstOpenCartIdUseCase, OpenCartEmptyUseCase and CartViewModel.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart.usecase;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.preorder.business.PreorderManager;

import javax.inject.Provider;

public final class CartQueryUseCaseFactory implements Factory<FirstOpenCartIdUseCase> {
  private final Provider<PreorderManager> preorderManagerProvider;

  public CartQueryUseCaseFactory(Provider<PreorderManager> preorderManagerProvider) {
    this.preorderManagerProvider = preorderManagerProvider;
  }

  @Override
  public FirstOpenCartIdUseCase get() {
    return newInstance(preorderManagerProvider);
  }

  public static CartQueryUseCaseFactory create(Provider<PreorderManager> preorderManagerProvider) {
    return new CartQueryUseCaseFactory(preorderManagerProvider);
  }

  public static FirstOpenCartIdUseCase newInstance(Provider<PreorderManager> preorderManagerProvider) {
    // Each call makes one manager lookup and one new use case; the factory itself holds no result.
    return new FirstOpenCartIdUseCase(preorderManagerProvider.get());
  }
}
