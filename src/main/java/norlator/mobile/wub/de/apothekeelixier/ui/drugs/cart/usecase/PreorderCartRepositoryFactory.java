/*
 * Dagger factory for CartByIdUseCase over a PreorderManager. Among these factories, only the
 * OpenCartEmptyUseCase factory consumes this type.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart.usecase;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.preorder.business.PreorderManager;

import javax.inject.Provider;

public final class PreorderCartRepositoryFactory implements Factory<CartByIdUseCase> {
  private final Provider<PreorderManager> preorderManagerProvider;

  public PreorderCartRepositoryFactory(Provider<PreorderManager> preorderManagerProvider) {
    this.preorderManagerProvider = preorderManagerProvider;
  }

  @Override
  public CartByIdUseCase get() {
    return newInstance(preorderManagerProvider);
  }

  public static PreorderCartRepositoryFactory create(
      Provider<PreorderManager> preorderManagerProvider) {
    return new PreorderCartRepositoryFactory(preorderManagerProvider);
  }

  public static CartByIdUseCase newInstance(Provider<PreorderManager> preorderManagerProvider) {
    // Each call asks the provider for a manager and wraps it in a fresh CartByIdUseCase; no state
    // survives between calls.
    return new CartByIdUseCase(preorderManagerProvider.get());
  }
}
