package norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer

import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacyAppConfig

/**
 * Builds the drawer entries for a pharmacy config: each inner list is one section, in display
 * order.
 */
interface NavigationDrawerInflater {
    fun inflate(config: PharmacyAppConfig): List<List<DrawerItem>>
}
