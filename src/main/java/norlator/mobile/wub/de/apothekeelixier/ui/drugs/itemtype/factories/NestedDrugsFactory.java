/*
 * Dagger factory that wraps an AddItemsToCartUseCase, the type PairedDrugsFactory builds, into a
 * new AddItemToCartUseCase on each get().
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NestedDrugsFactory implements Factory<AddItemToCartUseCase> {
  private final Provider<AddItemsToCartUseCase> drugsProvider;

  public NestedDrugsFactory(Provider<AddItemsToCartUseCase> drugsProvider) {
    this.drugsProvider = drugsProvider;
  }

  @Override
  public AddItemToCartUseCase get() {
    return newInstance(drugsProvider);
  }

  public static NestedDrugsFactory create(Provider<AddItemsToCartUseCase> drugsProvider) {
    return new NestedDrugsFactory(drugsProvider);
  }

  public static AddItemToCartUseCase newInstance(Provider<AddItemsToCartUseCase> drugs) {
    // The inner use case is fetched per build, so each new AddItemToCartUseCase gets whatever the
    // provider returns at that time.
    return new AddItemToCartUseCase(drugs.get());
  }
}
