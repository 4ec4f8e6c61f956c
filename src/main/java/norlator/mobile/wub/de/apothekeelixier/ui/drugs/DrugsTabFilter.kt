/*
 * Decides which drug tabs appear, based on the device size and the pharmacy's app config. getTabs
 * runs the enum values through either a phone or a tablet predicate and keeps the declaration
 * order.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs

import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacyAppConfig
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.DrugsFragment.DrugsTab

class DrugsTabFilter constructor(private val deviceType: DeviceType,
                                 private val pharmacyConfig: PharmacyAppConfig) {

    fun getTabs(): List<DrugsFragment.DrugsTab> {
        val allTabs = DrugsFragment.DrugsTab.values()
        val filter = getTabFilter()

        // On a tablet with my drugs off, reminders on, the interaction check on and the leaflet
        // off, this gives [REMINDERS, PREORDER, INTERACTIONS].
        return allTabs.filter(filter)
    }

    fun getTabFilter(): (DrugsTab) -> Boolean =
        if (deviceType.isTablet) TabletTabFilter(pharmacyConfig)
        else PhoneTabFilter(pharmacyConfig)

    /**
     * Phones get at most PLANNER and PREORDER, and since PREORDER is always kept, the list is
     * never empty.
     */
    private class PhoneTabFilter(private val config: PharmacyAppConfig) : (DrugsFragment.DrugsTab) -> Boolean {

        override fun invoke(option: DrugsFragment.DrugsTab) = when (option) {
            DrugsFragment.DrugsTab.PLANNER -> config.mydrugs.enabled
            DrugsFragment.DrugsTab.PREORDER -> true
            DrugsFragment.DrugsTab.REMINDERS -> false
            DrugsFragment.DrugsTab.INTERACTIONS -> false
            DrugsFragment.DrugsTab.LEAFLET -> false
        }
    }

    /**
     * Tablets can show all five tabs; only PREORDER is fixed, and each other tab follows its own
     * config flag.
     */
    private class TabletTabFilter(private val config: PharmacyAppConfig) : (DrugsFragment.DrugsTab) -> Boolean {

        override fun invoke(option: DrugsFragment.DrugsTab) = when (option) {
            DrugsFragment.DrugsTab.PLANNER -> config.mydrugs.enabled
            DrugsFragment.DrugsTab.PREORDER -> true
            DrugsFragment.DrugsTab.REMINDERS -> config.isReminderNavDrawerEnabled()
            DrugsFragment.DrugsTab.INTERACTIONS -> config.interactionCheck.enabled
            DrugsFragment.DrugsTab.LEAFLET -> config.leaflet.enabled
        }
    }
}
