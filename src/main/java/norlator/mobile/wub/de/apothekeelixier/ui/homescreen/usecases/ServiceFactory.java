/*
 * Creates LoadSpecialOffers use cases around a SpecialOffersRepository drawn from the stored
 * provider at each get call. Every call yields a new use case, while whether the repository is
 * shared is decided by that provider.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.homescreen.usecases;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.di.specialoffers.SpecialOffersRepository;

import javax.inject.Provider;

public final class ServiceFactory implements Factory<LoadSpecialOffers> {
  private final Provider<SpecialOffersRepository> serviceProvider;

  public ServiceFactory(Provider<SpecialOffersRepository> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  public static ServiceFactory create(Provider<SpecialOffersRepository> serviceProvider) {
    return new ServiceFactory(serviceProvider);
  }

  public static LoadSpecialOffers newInstance(Provider<SpecialOffersRepository> serviceProvider) {
    // No null check is made, so whatever the provider returns goes to the constructor.
    return new LoadSpecialOffers(serviceProvider.get());
  }

  @Override
  public LoadSpecialOffers get() {
    return newInstance(serviceProvider);
  }
}
