/*
 * Writes seven dependencies straight into a DrugsFragment's fields for Dagger's members injection.
 * create or the constructor captures one Provider per dependency. injectMembers then asks each
 * provider for a value and hands it to the matching static setter. The setters assign the fields
 * directly, so those fields must be reachable from this package. They can also be called on their
 * own to set a single field.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.events.EventPublisher;
import norlator.mobile.wub.de.apothekeelixier.modules.drug.business.DrugManager;
import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType;
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.business.PharmacyManager;
import norlator.mobile.wub.de.apothekeelixier.ui.commons.OptionSelector;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.pager.PagerTrackingListener;
import norlator.mobile.wub.de.apothekeelixier.utils.AppPreferences;
import javax.inject.Provider;

public final class DrugTabsFragmentInjector implements MembersInjector<DrugsFragment> {

    /**
     * Each setter overwrites its field without any check, so a null argument is stored as it is.
     */
    public static void setEventManager(DrugsFragment fragment, EventPublisher eventManager) {
        fragment.eventManager = eventManager;
    }

    public static void setDrugManager(DrugsFragment fragment, DrugManager drugManager) {
        fragment.drugManager = drugManager;
    }

    public static void setDeviceType(DrugsFragment fragment, DeviceType deviceType) {
        fragment.deviceType = deviceType;
    }

    public static void setPharmacyManager(DrugsFragment fragment, PharmacyManager pharmacyManager) {
        fragment.pharmacyManager = pharmacyManager;
    }

    public static void setViewPagerPosition(DrugsFragment fragment,
                                            OptionSelector<DrugsFragment.DrugsTab> viewPagerPosition) {
        fragment.viewPagerPosition = viewPagerPosition;
    }

    public static void setPagerTrackingListener(DrugsFragment fragment,
                                                PagerTrackingListener pagerTrackingListener) {
        fragment.pagerTrackingListener = pagerTrackingListener;
    }

    public static void setAppPreferences(DrugsFragment fragment, AppPreferences appPreferences) {
        fragment.appPreferences = appPreferences;
    }

    /**
     * Providers are kept instead of values, so every injectMembers call fetches again; whether
     * that yields a new object depends on each provider's scope.
     */
    private final Provider<EventPublisher> eventManagerProvider;
    private final Provider<DrugManager> drugManagerProvider;
    private final Provider<DeviceType> deviceTypeProvider;
    private final Provider<PharmacyManager> pharmacyManagerProvider;
    private final Provider<OptionSelector<DrugsFragment.DrugsTab>> viewPagerPositionProvider;
    private final Provider<PagerTrackingListener> pagerTrackingListenerProvider;
    private final Provider<AppPreferences> appPreferencesProvider;

    /**
     * All seven parameters have distinct types, so a call with arguments out of order fails to
     * compile.
     */
    public DrugTabsFragmentInjector(Provider<EventPublisher> eventManagerProvider, Provider<DrugManager> drugManagerProvider, Provider<DeviceType> deviceTypeProvider, Provider<PharmacyManager> pharmacyManagerProvider, Provider<OptionSelector<DrugsFragment.DrugsTab>> viewPagerPositionProvider, Provider<PagerTrackingListener> pagerTrackingListenerProvider, Provider<AppPreferences> appPreferencesProvider) {
        this.eventManagerProvider = eventManagerProvider;
        this.drugManagerProvider = drugManagerProvider;
        this.deviceTypeProvider = deviceTypeProvider;
        this.pharmacyManagerProvider = pharmacyManagerProvider;
        this.viewPagerPositionProvider = viewPagerPositionProvider;
        this.pagerTrackingListenerProvider = pagerTrackingListenerProvider;
        this.appPreferencesProvider = appPreferencesProvider;
    }

    /**
     * Returns the MembersInjector interface type, so callers need not refer to this class.
     */
    public static MembersInjector<DrugsFragment> create(Provider<EventPublisher> eventManagerProvider, Provider<DrugManager> drugManagerProvider, Provider<DeviceType> deviceTypeProvider, Provider<PharmacyManager> pharmacyManagerProvider, Provider<OptionSelector<DrugsFragment.DrugsTab>> viewPagerPositionProvider, Provider<PagerTrackingListener> pagerTrackingListenerProvider, Provider<AppPreferences> appPreferencesProvider) {
        return new DrugTabsFragmentInjector(eventManagerProvider, drugManagerProvider, deviceTypeProvider, pharmacyManagerProvider, viewPagerPositionProvider, pagerTrackingListenerProvider, appPreferencesProvider);
    }

    @Override
    public void injectMembers(DrugsFragment instance) {
        // The providers are queried one after another in this fixed order; if any get throws, the
        // earlier fields are already assigned and the later ones stay unset.
        setEventManager(instance, eventManagerProvider.get());
        setDrugManager(instance, drugManagerProvider.get());
        setDeviceType(instance, deviceTypeProvider.get());
        setPharmacyManager(instance, pharmacyManagerProvider.get());
        setViewPagerPosition(instance, viewPagerPositionProvider.get());
        setPagerTrackingListener(instance, pagerTrackingListenerProvider.get());
        setAppPreferences(instance, appPreferencesProvider.get());
    }
}
