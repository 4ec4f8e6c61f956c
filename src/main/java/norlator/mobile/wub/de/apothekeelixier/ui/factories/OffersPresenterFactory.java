/*
 * Builds LoadCartSizeUseCase objects for Dagger from a Provider<OpenCartSingle>. get() calls
 * newInstance, which takes one OpenCartSingle from the provider and passes it to the use case
 * constructor.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.factories;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.ui.specialoffers.viewmodel.OpenCartSingle;

import javax.inject.Provider;

public final class OffersPresenterFactory implements Factory<LoadCartSizeUseCase> {
  private final Provider<OpenCartSingle> viewModelProvider;

  public OffersPresenterFactory(Provider<OpenCartSingle> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static OffersPresenterFactory create(Provider<OpenCartSingle> viewModelProvider) {
    return new OffersPresenterFactory(viewModelProvider);
  }

  public static LoadCartSizeUseCase newInstance(Provider<OpenCartSingle> viewModelProvider) {
    // Each call yields a new LoadCartSizeUseCase. Whether the OpenCartSingle inside it is shared
    // depends on how the provider is bound.
    return new LoadCartSizeUseCase(viewModelProvider.get());
  }

  @Override
  public LoadCartSizeUseCase get() {
    return newInstance(viewModelProvider);
  }
}
