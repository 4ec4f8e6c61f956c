/*
 * Supplies SpecialOffersRepository objects built from a SpecialOffersService, AppPreferences and a
 * PharmacyManager. The instance form keeps the three providers, and get() hands them to the static
 * provideInstance, which resolves them and builds a new repository on each call. create() is the
 * static way to obtain that instance form. Nothing is resolved when the factory is constructed,
 * only when get() runs.
 */
package norlator.mobile.wub.de.apothekeelixier.di.specialoffers;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.business.PharmacyManager;
import norlator.mobile.wub.de.apothekeelixier.modules.specialoffers.endpoints.SpecialOffersService;
import norlator.mobile.wub.de.apothekeelixier.utils.AppPreferences;

import javax.inject.Provider;

public final class SpecialOffersFactory implements Factory<SpecialOffersRepository> {
  private final Provider<SpecialOffersService> specialOffersServiceProvider;

  private final Provider<AppPreferences> coreUtilsProvider;

  private final Provider<PharmacyManager> pharmacyManagerProvider;

  public SpecialOffersFactory(
      Provider<SpecialOffersService> specialOffersServiceProvider,
      Provider<AppPreferences> coreUtilsProvider,
      Provider<PharmacyManager> pharmacyManagerProvider) {
    this.specialOffersServiceProvider = specialOffersServiceProvider;
    this.coreUtilsProvider = coreUtilsProvider;
    this.pharmacyManagerProvider = pharmacyManagerProvider;
  }

  @Override
  public SpecialOffersRepository get() {
    return provideInstance(
        specialOffersServiceProvider, coreUtilsProvider, pharmacyManagerProvider);
  }

  public static SpecialOffersFactory create(
      Provider<SpecialOffersService> specialOffersServiceProvider,
      Provider<AppPreferences> coreUtilsProvider,
      Provider<PharmacyManager> pharmacyManagerProvider) {
    return new SpecialOffersFactory(
        specialOffersServiceProvider,
        coreUtilsProvider,
        pharmacyManagerProvider);
  }

  public static SpecialOffersRepository provideInstance(
      Provider<SpecialOffersService> specialOffersServiceProvider,
      Provider<AppPreferences> coreUtilsProvider,
      Provider<PharmacyManager> pharmacyManagerProvider) {
    // Each provider's get() is called anew on every call. Whether the repository shares its
    // service, preferences and pharmacy manager with other objects therefore depends on how those
    // providers behave, not on this factory.
    return new SpecialOffersRepository(
        specialOffersServiceProvider.get(), coreUtilsProvider.get(), pharmacyManagerProvider.get());
  }
}
