/*
 * Supplies CartOrderCreator objects, each built around the PreorderManager resolved from the
 * stored provider when get runs. This factory is itself a Provider of CartOrderCreator, so it fits
 * the input DrugsPresenterFactory needs to build an AddItemsToCartCompletable.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder2;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.preorder.business.PreorderManager;

import javax.inject.Provider;

public final class PreorderSummaryFactory implements Factory<CartOrderCreator> {
  private final Provider<PreorderManager> preorderManagerProvider;

  public PreorderSummaryFactory(Provider<PreorderManager> preorderManagerProvider) {
    this.preorderManagerProvider = preorderManagerProvider;
  }

  public static PreorderSummaryFactory create(Provider<PreorderManager> preorderManagerProvider) {
    return new PreorderSummaryFactory(preorderManagerProvider);
  }

  public static CartOrderCreator newInstance(Provider<PreorderManager> preorderManagerProvider) {
    return new CartOrderCreator(preorderManagerProvider.get());
  }

  @Override
  public CartOrderCreator get() {
    return newInstance(preorderManagerProvider);
  }
}
