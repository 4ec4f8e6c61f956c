package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.details;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType;

public final class DrugDetailsDeviceTypeInjector implements MembersInjector<BaseDetailsFragment> {
  /**
   * Writes the field directly with no null check. The field must stay non-private for this
   * assignment to compile.
   */
  public static void setDeviceType(BaseDetailsFragment instance, DeviceType deviceType) {
    instance.deviceType = deviceType;
  }
}
