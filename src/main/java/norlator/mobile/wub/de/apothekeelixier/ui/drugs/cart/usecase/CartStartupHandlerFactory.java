/*
 * Dagger factory for CustomerNumberUseCase, the only use case in these factories built on a
 * PharmacyDetailsLoader. CreateNewCartUseCase takes the resulting use case as its second
 * dependency.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart.usecase;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.ui.start.tasks.PharmacyDetailsLoader;

import javax.inject.Provider;

public final class CartStartupHandlerFactory implements Factory<CustomerNumberUseCase> {
  private final Provider<PharmacyDetailsLoader> pharmacyDetailsLoaderProvider;

  public CartStartupHandlerFactory(
      Provider<PharmacyDetailsLoader> pharmacyDetailsLoaderProvider) {
    this.pharmacyDetailsLoaderProvider = pharmacyDetailsLoaderProvider;
  }

  @Override
  public CustomerNumberUseCase get() {
    return newInstance(pharmacyDetailsLoaderProvider);
  }

  public static CartStartupHandlerFactory create(
      Provider<PharmacyDetailsLoader> pharmacyDetailsLoaderProvider) {
    return new CartStartupHandlerFactory(pharmacyDetailsLoaderProvider);
  }

  public static CustomerNumberUseCase newInstance(
      Provider<PharmacyDetailsLoader> pharmacyDetailsLoaderProvider) {
    // The loader is fetched at call time, so each new use case gets the instance the provider
    // returns then.
    return new CustomerNumberUseCase(pharmacyDetailsLoaderProvider.get());
  }
}
