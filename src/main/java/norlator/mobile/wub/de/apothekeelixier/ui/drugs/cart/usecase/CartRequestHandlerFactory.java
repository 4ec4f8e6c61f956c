/*
 * Dagger factory for LoadAllCartsUseCase over a PreorderManager. Factories in this package feed
 * this use case into both CartListUseCase and DeleteCartsUseCase.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart.usecase;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.preorder.business.PreorderManager;

import javax.inject.Provider;

public final class CartRequestHandlerFactory implements Factory<LoadAllCartsUseCase> {
  private final Provider<PreorderManager> preorderManagerProvider;

  public CartRequestHandlerFactory(Provider<PreorderManager> preorderManagerProvider) {
    this.preorderManagerProvider = preorderManagerProvider;
  }

  @Override
  public LoadAllCartsUseCase get() {
    return newInstance(preorderManagerProvider);
  }

  public static CartRequestHandlerFactory create(
      Provider<PreorderManager> preorderManagerProvider) {
    return new CartRequestHandlerFactory(preorderManagerProvider);
  }

  public static LoadAllCartsUseCase newInstance(Provider<PreorderManager> preorderManagerProvider) {
    // Every call resolves the manager anew and returns a separate loader instance; no state is
    // kept between calls.
    return new LoadAllCartsUseCase(preorderManagerProvider.get());
  }
}
