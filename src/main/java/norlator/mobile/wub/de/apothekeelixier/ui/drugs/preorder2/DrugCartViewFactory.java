/*
 * Supplies OrderItemRefresher objects, each constructed around a DrugDetailsSingle taken from the
 * stored provider when get runs. DrugListFactory is itself a Provider of DrugDetailsSingle, since
 * a Dagger Factory extends Provider, so it can be passed in here.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DrugCartViewFactory implements Factory<OrderItemRefresher> {
  private final Provider<DrugDetailsSingle> drugListProvider;

  public DrugCartViewFactory(Provider<DrugDetailsSingle> drugListProvider) {
    this.drugListProvider = drugListProvider;
  }

  public static DrugCartViewFactory create(Provider<DrugDetailsSingle> drugListProvider) {
    return new DrugCartViewFactory(drugListProvider);
  }

  public static OrderItemRefresher newInstance(Provider<DrugDetailsSingle> drugListProvider) {
    return new OrderItemRefresher(drugListProvider.get());
  }

  @Override
  public OrderItemRefresher get() {
    return newInstance(drugListProvider);
  }
}
