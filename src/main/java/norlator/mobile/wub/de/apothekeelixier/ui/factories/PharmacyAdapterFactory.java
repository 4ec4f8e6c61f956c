/*
 * Supplies LoadSpecialOffersUseCase instances from a Provider<SpecialOffersRepository>. create()
 * wraps the provider in a factory, and get() forwards to the static newInstance, which reads the
 * provider once per call.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.factories;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.di.specialoffers.SpecialOffersRepository;

import javax.inject.Provider;

public final class PharmacyAdapterFactory implements Factory<LoadSpecialOffersUseCase> {
  private final Provider<SpecialOffersRepository> dataSourceProvider;

  public PharmacyAdapterFactory(Provider<SpecialOffersRepository> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  public static PharmacyAdapterFactory create(Provider<SpecialOffersRepository> dataSourceProvider) {
    return new PharmacyAdapterFactory(dataSourceProvider);
  }

  public static LoadSpecialOffersUseCase newInstance(
      Provider<SpecialOffersRepository> dataSourceProvider) {
    // newInstance can be called without a factory object, but the provider it gets must not be
    // null, because get() is called on it directly.
    return new LoadSpecialOffersUseCase(dataSourceProvider.get());
  }

  @Override
  public LoadSpecialOffersUseCase get() {
    return newInstance(dataSourceProvider);
  }
}
