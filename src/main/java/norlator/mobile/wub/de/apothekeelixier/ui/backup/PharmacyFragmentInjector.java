/*
 * Injects an EventPublisher and a PharmacyManager into a SettingsListFragment. The constructor
 * only stores the two providers. injectMembers pulls one value from each, event manager first, and
 * writes them to the fragment's fields through the static setters.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.backup;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.events.EventPublisher;
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.business.PharmacyManager;
import javax.inject.Provider;

public final class PharmacyFragmentInjector implements MembersInjector<SettingsListFragment> {
  /**
   * Assigns the field directly, so it cannot be private; a null value is kept as is.
   */
  public static void setEventManager(SettingsListFragment instance,
       EventPublisher eventManager) {
    instance.eventManager = eventManager;
  }

  public static void setPharmacyManager(SettingsListFragment instance,
       PharmacyManager pharmacyManager) {
    instance.pharmacyManager = pharmacyManager;
  }

  /**
   * Read only inside injectMembers, so the objects they supply are created or looked up at
   * injection time, not when the injector is built.
   */
  private final Provider<EventPublisher> eventManagerProvider;
  private final Provider<PharmacyManager> pharmacyManagerProvider;

  public PharmacyFragmentInjector(Provider<EventPublisher> eventManagerProvider, Provider<PharmacyManager> pharmacyManagerProvider) {
    this.eventManagerProvider = eventManagerProvider;
    this.pharmacyManagerProvider = pharmacyManagerProvider;
  }

  public static MembersInjector<SettingsListFragment> create(Provider<EventPublisher> eventManagerProvider, Provider<PharmacyManager> pharmacyManagerProvider) {
    return new PharmacyFragmentInjector(eventManagerProvider, pharmacyManagerProvider);
  }

  @Override
  public void injectMembers(SettingsListFragment instance) {
    // Order matters only on failure: an exception from the pharmacy provider leaves eventManager
    // already set.
    setEventManager(instance, eventManagerProvider.get());
    setPharmacyManager(instance, pharmacyManagerProvider.get());
  }
}
