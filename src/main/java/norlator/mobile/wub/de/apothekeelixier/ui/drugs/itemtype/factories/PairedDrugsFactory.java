/*
 * Dagger factory for AddItemsToCartUseCase, combining a CartOrderCreator and a CurrentCartSingle
 * from the preorder2 package. NestedDrugsFactory consumes what this factory builds.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder2.CartOrderCreator;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder2.CurrentCartSingle;

import javax.inject.Provider;

public final class PairedDrugsFactory implements Factory<AddItemsToCartUseCase> {
  private final Provider<CartOrderCreator> firstProvider;

  private final Provider<CurrentCartSingle> secondProvider;

  public PairedDrugsFactory(Provider<CartOrderCreator> firstProvider,
      Provider<CurrentCartSingle> secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  @Override
  public AddItemsToCartUseCase get() {
    return newInstance(firstProvider, secondProvider);
  }

  public static PairedDrugsFactory create(Provider<CartOrderCreator> firstProvider,
      Provider<CurrentCartSingle> secondProvider) {
    return new PairedDrugsFactory(firstProvider, secondProvider);
  }

  public static AddItemsToCartUseCase newInstance(Provider<CartOrderCreator> first,
      Provider<CurrentCartSingle> second) {
    // The creator is fetched first and the current cart second. Both providers are read on every
    // build, so the factory holds nothing beyond the providers themselves.
    return new AddItemsToCartUseCase(first.get(), second.get());
  }
}
