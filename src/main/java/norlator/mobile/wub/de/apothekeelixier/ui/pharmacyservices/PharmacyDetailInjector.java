/*
 * Wires an EventPublisher, a PharmacyManager and a DrawerNavigator2 into a
 * PharmacyServicesFragment. The three providers are stored by the constructor or create. Each
 * injectMembers call resolves them in the order event manager, pharmacy manager, navigation
 * helper, and assigns each through its static setter.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.pharmacyservices;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.events.EventPublisher;
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.business.PharmacyManager;
import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.DrawerNavigator2;
import javax.inject.Provider;

/**
 * Targets PharmacyServicesFragment, not PharmacyServicesListFragment. Each setter assigns the field
 * directly, so the fields must not be private.
 */
public final class PharmacyDetailInjector implements MembersInjector<PharmacyServicesFragment> {
  public static void setEventManager(PharmacyServicesFragment instance,
       EventPublisher eventManager) {
    instance.eventManager = eventManager;
  }

  public static void setPharmacyManager(PharmacyServicesFragment instance,
       PharmacyManager pharmacyManager) {
    instance.pharmacyManager = pharmacyManager;
  }

  /**
   * DrawerNavigator2 comes from a different package root than the other dependencies; the setter
   * just stores it in navigationHelper.
   */
  public static void setNavigationHelper(PharmacyServicesFragment instance,
       DrawerNavigator2 navigationHelper) {
    instance.navigationHelper = navigationHelper;
  }

  private final Provider<EventPublisher> eventManagerProvider;
  private final Provider<PharmacyManager> pharmacyManagerProvider;
  /**
   * Each provider is queried only during injection. Injecting two fragments asks every provider
   * twice, and the results may or may not be the same object.
   */
  private final Provider<DrawerNavigator2> navigationHelperProvider;

  public PharmacyDetailInjector(Provider<EventPublisher> eventManagerProvider, Provider<PharmacyManager> pharmacyManagerProvider, Provider<DrawerNavigator2> navigationHelperProvider) {
    this.eventManagerProvider = eventManagerProvider;
    this.pharmacyManagerProvider = pharmacyManagerProvider;
    this.navigationHelperProvider = navigationHelperProvider;
  }

  public static MembersInjector<PharmacyServicesFragment> create(Provider<EventPublisher> eventManagerProvider, Provider<PharmacyManager> pharmacyManagerProvider, Provider<DrawerNavigator2> navigationHelperProvider) {
    return new PharmacyDetailInjector(eventManagerProvider, pharmacyManagerProvider, navigationHelperProvider);
  }

  @Override
  public void injectMembers(PharmacyServicesFragment instance) {
    // Setter order fixes which fields are set if a provider throws midway: an error in the
    // navigation provider leaves the other two assigned.
    setEventManager(instance, eventManagerProvider.get());
    setPharmacyManager(instance, pharmacyManagerProvider.get());
    setNavigationHelper(instance, navigationHelperProvider.get());
  }
}
