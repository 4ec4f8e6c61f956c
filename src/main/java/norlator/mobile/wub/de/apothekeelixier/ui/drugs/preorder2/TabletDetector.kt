/*
 * Reports whether the device is a tablet by reading the injected DeviceType's isTablet value.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder2

import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType
import javax.inject.Inject

class TabletDetector @Inject constructor(private val deviceType: DeviceType) {
    fun isTablet(): Boolean = deviceType.isTablet
}
