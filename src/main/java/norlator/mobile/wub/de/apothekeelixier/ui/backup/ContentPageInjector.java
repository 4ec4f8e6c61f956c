/*
 * Supplies a SimpleContentFragment with a PharmacyManager and a SimpleContentRepository. Providers
 * given to the constructor or to create are kept unchanged until injection. Each injectMembers
 * call then reads both providers once, in field order, and assigns the results through the static
 * setters.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.backup;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.events.simple.business.SimpleContentRepository;
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.business.PharmacyManager;
import javax.inject.Provider;

public final class ContentPageInjector implements MembersInjector<SimpleContentFragment> {
  /**
   * Plain field assignment: the fragment field must be reachable from this package, and a null
   * value is stored without complaint.
   */
  public static void setPharmacyManager(SimpleContentFragment instance,
       PharmacyManager pharmacyManager) {
    instance.pharmacyManager = pharmacyManager;
  }

  public static void setSimpleContentManager(SimpleContentFragment instance,
       SimpleContentRepository simpleContentManager) {
    instance.simpleContentManager = simpleContentManager;
  }

  /**
   * These hold providers, not values, so building the injector does not create a PharmacyManager
   * or repository; that happens in injectMembers.
   */
  private final Provider<PharmacyManager> pharmacyManagerProvider;
  private final Provider<SimpleContentRepository> simpleContentManagerProvider;

  public ContentPageInjector(Provider<PharmacyManager> pharmacyManagerProvider, Provider<SimpleContentRepository> simpleContentManagerProvider) {
    this.pharmacyManagerProvider = pharmacyManagerProvider;
    this.simpleContentManagerProvider = simpleContentManagerProvider;
  }

  public static MembersInjector<SimpleContentFragment> create(Provider<PharmacyManager> pharmacyManagerProvider, Provider<SimpleContentRepository> simpleContentManagerProvider) {
    return new ContentPageInjector(pharmacyManagerProvider, simpleContentManagerProvider);
  }

  @Override
  public void injectMembers(SimpleContentFragment instance) {
    // Calling injectMembers twice asks each provider again; whether the fragment then gets the
    // same objects depends only on the providers.
    setPharmacyManager(instance, pharmacyManagerProvider.get());
    setSimpleContentManager(instance, simpleContentManagerProvider.get());
  }
}
