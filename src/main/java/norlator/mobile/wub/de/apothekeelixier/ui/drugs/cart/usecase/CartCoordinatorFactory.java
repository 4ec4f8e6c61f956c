/*
 * Dagger factory for CreateNewCartUseCase, which needs a PreorderManager, a CustomerNumberUseCase
 * and a CloseAllCartsUseCase. The three providers are kept from construction and resolved only
 * inside newInstance. Each get() therefore builds a new use case from freshly requested
 * dependencies.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart.usecase;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.preorder.business.PreorderManager;

import javax.inject.Provider;

public final class CartCoordinatorFactory implements Factory<CreateNewCartUseCase> {
  private final Provider<PreorderManager> preorderManagerProvider;

  private final Provider<CustomerNumberUseCase> customerNumberUseCaseProvider;

  private final Provider<CloseAllCartsUseCase> closeAllCartsUseCaseProvider;

  public CartCoordinatorFactory(Provider<PreorderManager> preorderManagerProvider,
      Provider<CustomerNumberUseCase> customerNumberUseCaseProvider,
      Provider<CloseAllCartsUseCase> closeAllCartsUseCaseProvider) {
    this.preorderManagerProvider = preorderManagerProvider;
    this.customerNumberUseCaseProvider = customerNumberUseCaseProvider;
    this.closeAllCartsUseCaseProvider = closeAllCartsUseCaseProvider;
  }

  @Override
  public CreateNewCartUseCase get() {
    return newInstance(preorderManagerProvider, customerNumberUseCaseProvider, closeAllCartsUseCaseProvider);
  }

  /**
   * Static entry point used instead of the constructor; it only wraps the three providers and
   * resolves none of them yet.
   */
  public static CartCoordinatorFactory create(Provider<PreorderManager> preorderManagerProvider,
      Provider<CustomerNumberUseCase> customerNumberUseCaseProvider,
      Provider<CloseAllCartsUseCase> closeAllCartsUseCaseProvider) {
    return new CartCoordinatorFactory(preorderManagerProvider, customerNumberUseCaseProvider, closeAllCartsUseCaseProvider);
  }

  public static CreateNewCartUseCase newInstance(Provider<PreorderManager> preorderManagerProvider,
      Provider<CustomerNumberUseCase> customerNumberUseCaseProvider,
      Provider<CloseAllCartsUseCase> closeAllCartsUseCaseProvider) {
    // Java evaluates these provider lookups left to right, so the manager is requested first. The
    // argument order must match the CreateNewCartUseCase constructor, and every call returns a
    // distinct instance.
    return new CreateNewCartUseCase(preorderManagerProvider.get(), customerNumberUseCaseProvider.get(), closeAllCartsUseCaseProvider.get());
  }
}
