/*
 * Builds CartDetailsSingle objects from a PreorderManager provider and an OrderItemRefresher
 * provider. get resolves both through newInstance, manager first, and constructs a new
 * CartDetailsSingle, which is the first input DrugsScreenFactory gives CartViewModel.
 * DrugCartViewFactory is a Provider of OrderItemRefresher and so fits the second slot.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder2;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.preorder.business.PreorderManager;

import javax.inject.Provider;

public final class PreorderPresenterFactory implements Factory<CartDetailsSingle> {
  private final Provider<PreorderManager> preorderManagerProvider;

  /**
   * Supplies the OrderItemRefresher passed as the second constructor argument.
   */
  private final Provider<OrderItemRefresher> menuProvider;

  public PreorderPresenterFactory(
      Provider<PreorderManager> preorderManagerProvider,
      Provider<OrderItemRefresher> menuProvider) {
    this.preorderManagerProvider = preorderManagerProvider;
    this.menuProvider = menuProvider;
  }

  public static PreorderPresenterFactory create(
      Provider<PreorderManager> preorderManagerProvider,
      Provider<OrderItemRefresher> menuProvider) {
    return new PreorderPresenterFactory(preorderManagerProvider, menuProvider);
  }

  public static CartDetailsSingle newInstance(
      Provider<PreorderManager> preorderManagerProvider,
      Provider<OrderItemRefresher> menuProvider) {
    return new CartDetailsSingle(preorderManagerProvider.get(), menuProvider.get());
  }

  @Override
  public CartDetailsSingle get() {
    return newInstance(preorderManagerProvider, menuProvider);
  }
}
