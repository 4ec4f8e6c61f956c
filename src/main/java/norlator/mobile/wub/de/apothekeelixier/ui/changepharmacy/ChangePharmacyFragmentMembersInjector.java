/*
 * Fills the four injectable fields of a ChangePharmacyFragment. The constructor stores one
 * Provider per field. injectMembers then calls get on each provider once, in the order view-model
 * factory, event publisher, navigation, formatter. It hands every value to a static setter that
 * writes the field straight onto the fragment.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.events.EventPublisher;
import norlator.mobile.wub.de.apothekeelixier.ui.formatting.EmergencyFormatter;

import javax.inject.Provider;

public final class ChangePharmacyFragmentMembersInjector implements MembersInjector<ChangePharmacyFragment> {
  @Override
  public void injectMembers(ChangePharmacyFragment instance) {
    // Nothing is resolved until this call, so a provider that fails only surfaces when the
    // fragment is injected, and fields assigned before the failure stay set.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectEventManager(instance, eventManagerProvider.get());
    injectChangePharmacyScreenNavigation(instance, changePharmacyScreenNavigationProvider.get());
    injectPharmacySearchFormatter(instance, pharmacySearchFormatterProvider.get());
  }

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<EventPublisher> eventManagerProvider;

  private final Provider<ChangePharmacyScreenNavigation> changePharmacyScreenNavigationProvider;

  private final Provider<EmergencyFormatter> pharmacySearchFormatterProvider;

  public ChangePharmacyFragmentMembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<EventPublisher> eventManagerProvider,
      Provider<ChangePharmacyScreenNavigation> changePharmacyScreenNavigationProvider,
      Provider<EmergencyFormatter> pharmacySearchFormatterProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.eventManagerProvider = eventManagerProvider;
    this.changePharmacyScreenNavigationProvider = changePharmacyScreenNavigationProvider;
    this.pharmacySearchFormatterProvider = pharmacySearchFormatterProvider;
  }

  public static void injectViewModelFactory(ChangePharmacyFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * Assigns the EventPublisher to the fragment's eventManager field; any value, including null, is
   * stored as given.
   */
  public static void injectEventManager(ChangePharmacyFragment instance, EventPublisher eventManager) {
    instance.eventManager = eventManager;
  }

  public static void injectChangePharmacyScreenNavigation(ChangePharmacyFragment instance,
      ChangePharmacyScreenNavigation changePharmacyScreenNavigation) {
    instance.changePharmacyScreenNavigation = changePharmacyScreenNavigation;
  }

  /**
   * The field named pharmacySearchFormatter is typed by EmergencyFormatter, so any value put there
   * must be an EmergencyFormatter.
   */
  public static void injectPharmacySearchFormatter(ChangePharmacyFragment instance,
      EmergencyFormatter pharmacySearchFormatter) {
    instance.pharmacySearchFormatter = pharmacySearchFormatter;
  }
}
