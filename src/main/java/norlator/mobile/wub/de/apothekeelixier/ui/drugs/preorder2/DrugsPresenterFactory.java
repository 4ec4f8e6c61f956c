/*
 * Supplies AddItemsToCartCompletable objects, each built around a CartOrderCreator from the stored
 * provider. PreorderSummaryFactory is a Provider of CartOrderCreator, so it can feed this factory.
 * Each get resolves the provider and constructs a new completable.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DrugsPresenterFactory implements Factory<AddItemsToCartCompletable> {
  private final Provider<CartOrderCreator> stateProvider;

  public DrugsPresenterFactory(Provider<CartOrderCreator> stateProvider) {
    this.stateProvider = stateProvider;
  }

  public static DrugsPresenterFactory create(Provider<CartOrderCreator> stateProvider) {
    return new DrugsPresenterFactory(stateProvider);
  }

  public static AddItemsToCartCompletable newInstance(Provider<CartOrderCreator> stateProvider) {
    return new AddItemsToCartCompletable(stateProvider.get());
  }

  @Override
  public AddItemsToCartCompletable get() {
    return newInstance(stateProvider);
  }
}
