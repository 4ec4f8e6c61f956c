/*
 * Supplies DrugDetailsSingle objects from a DrugManager provider. Each get resolves the manager
 * and builds a new instance. Because this factory is a Provider of DrugDetailsSingle, it fits the
 * input that DrugCartViewFactory expects for building an OrderItemRefresher.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder2;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.drug.business.DrugManager;

import javax.inject.Provider;

public final class DrugListFactory implements Factory<DrugDetailsSingle> {
  private final Provider<DrugManager> drugManagerProvider;

  public DrugListFactory(Provider<DrugManager> drugManagerProvider) {
    this.drugManagerProvider = drugManagerProvider;
  }

  public static DrugListFactory create(Provider<DrugManager> drugManagerProvider) {
    return new DrugListFactory(drugManagerProvider);
  }

  public static DrugDetailsSingle newInstance(Provider<DrugManager> drugManagerProvider) {
    return new DrugDetailsSingle(drugManagerProvider.get());
  }

  @Override
  public DrugDetailsSingle get() {
    return newInstance(drugManagerProvider);
  }
}
