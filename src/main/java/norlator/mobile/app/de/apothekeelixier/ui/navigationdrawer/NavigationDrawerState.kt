package norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer

import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacyAppConfig
import javax.inject.Inject

/**
 * Picks the drawer layout for the device: tablets show the flat drawer, whose library and settings
 * entries open their own tabbed screens, and phones the drawer with those entries expanded into
 * sub-items.
 */
class NavigationDrawerState @Inject constructor(deviceType: DeviceType) : NavigationDrawerInflater {

    private val inflater: NavigationDrawerInflater =
        if (deviceType.isTablet) DefaultNavigationDrawerInflater() else NavigationDrawerItems()

    override fun inflate(config: PharmacyAppConfig): List<List<DrawerItem>> = inflater.inflate(config)
}
