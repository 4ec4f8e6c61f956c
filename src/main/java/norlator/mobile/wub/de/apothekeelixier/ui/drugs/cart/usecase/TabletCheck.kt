/*
 * Exposes the isTablet flag of the injected DeviceType as a method that callers can query.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart.usecase

import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType
import javax.inject.Inject

class TabletCheck @Inject constructor(private val deviceType: DeviceType) {

    fun isTablet(): Boolean {
        return deviceType.isTablet
    }

}
