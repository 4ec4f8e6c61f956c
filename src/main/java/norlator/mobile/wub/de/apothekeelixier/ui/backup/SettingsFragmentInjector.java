package norlator.mobile.wub.de.apothekeelixier.ui.backup;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.events.EventPublisher;
import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType;

/**
 * Writes MasterSettingsFragment's eventManager and deviceType directly. Values, null included, are
 * stored exactly as given.
 */
public final class SettingsFragmentInjector implements MembersInjector<MasterSettingsFragment> {
  public static void setEventManager(MasterSettingsFragment instance,
       EventPublisher eventManager) {
    instance.eventManager = eventManager;
  }

  public static void setDeviceType(MasterSettingsFragment instance, DeviceType deviceType) {
    instance.deviceType = deviceType;
  }
}
