/*
 * Injects an EventPublisher and a DeviceType into a MasterSettingsFragment. The two providers are
 * stored at construction. Each injectMembers call reads them once, event publisher first, and the
 * static setters write the values straight into the fragment's fields.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.backup;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.events.EventPublisher;
import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType;
import javax.inject.Provider;

public final class SettingsFragmentInjector implements MembersInjector<MasterSettingsFragment> {
  public static void setEventManager(MasterSettingsFragment instance,
       EventPublisher eventManager) {
    instance.eventManager = eventManager;
  }

  /**
   * Stores whatever DeviceType the provider yields, null included; the injector does not check it.
   */
  public static void setDeviceType(MasterSettingsFragment instance, DeviceType deviceType) {
    instance.deviceType = deviceType;
  }

  private final Provider<EventPublisher> eventManagerProvider;
  private final Provider<DeviceType> deviceTypeProvider;

  public SettingsFragmentInjector(Provider<EventPublisher> eventManagerProvider, Provider<DeviceType> deviceTypeProvider) {
    this.eventManagerProvider = eventManagerProvider;
    this.deviceTypeProvider = deviceTypeProvider;
  }

  public static MembersInjector<MasterSettingsFragment> create(Provider<EventPublisher> eventManagerProvider, Provider<DeviceType> deviceTypeProvider) {
    return new SettingsFragmentInjector(eventManagerProvider, deviceTypeProvider);
  }

  @Override
  public void injectMembers(MasterSettingsFragment instance) {
    // If deviceTypeProvider throws, eventManager has already been assigned.
    setEventManager(instance, eventManagerProvider.get());
    setDeviceType(instance, deviceTypeProvider.get());
  }
}
