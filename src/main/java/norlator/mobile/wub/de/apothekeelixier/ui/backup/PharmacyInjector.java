/*
 * Injects a PharmacyManager and an EventPublisher into a ContactButtonsFragment. injectMembers
 * reads the two stored providers in that order. It passes each result to a static setter that
 * assigns the matching field, so the fragment holds both values once the call returns normally.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.backup;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.events.EventPublisher;
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.business.PharmacyManager;
import javax.inject.Provider;

public final class PharmacyInjector implements MembersInjector<ContactButtonsFragment> {
  /**
   * Direct field write with no null check. It can be called alone to replace just this field, for
   * instance in a test.
   */
  public static void setPharmacyManager(ContactButtonsFragment instance,
       PharmacyManager pharmacyManager) {
    instance.pharmacyManager = pharmacyManager;
  }

  public static void setEventManager(ContactButtonsFragment instance,
       EventPublisher eventManager) {
    instance.eventManager = eventManager;
  }

  /**
   * Providers are kept rather than values, so each injection asks for fresh results.
   */
  private final Provider<PharmacyManager> pharmacyManagerProvider;
  private final Provider<EventPublisher> eventManagerProvider;

  public PharmacyInjector(Provider<PharmacyManager> pharmacyManagerProvider, Provider<EventPublisher> eventManagerProvider) {
    this.pharmacyManagerProvider = pharmacyManagerProvider;
    this.eventManagerProvider = eventManagerProvider;
  }

  public static MembersInjector<ContactButtonsFragment> create(Provider<PharmacyManager> pharmacyManagerProvider, Provider<EventPublisher> eventManagerProvider) {
    return new PharmacyInjector(pharmacyManagerProvider, eventManagerProvider);
  }

  @Override
  public void injectMembers(ContactButtonsFragment instance) {
    // If the pharmacy provider throws, eventManager is never set; if the event provider throws,
    // pharmacyManager is already assigned.
    setPharmacyManager(instance, pharmacyManagerProvider.get());
    setEventManager(instance, eventManagerProvider.get());
  }
}
