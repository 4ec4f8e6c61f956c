/*
 * Builds the drawer's menu as four fixed sections of DrawerItem entries, each tied to a string and
 * drawable resource, with visibility mostly taken from flags in PharmacyAppConfig. buildDrawer
 * consumes the result: it drops empty sections, puts a divider between the rest and skips entries
 * whose visible flag is false. The order of the outer list is the order of the sections on screen,
 * and the order within each inner list is the order of the entries.
 */
package norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer

import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacyAppConfig
import mobile.wub.de.StBartholomaeusApotheke.R

class DefaultNavigationDrawerInflater : NavigationDrawerInflater {
    /**
     * Called with the current config whenever the items are needed, so a config change shows up on
     * the next call. The string resource of each entry is also its drawer identifier in
     * applyCommonStyle and styleDrawerItem, so every name here must be distinct for clicks to be
     * told apart.
     */
    override fun inflate(config: PharmacyAppConfig): List<List<DrawerItem>> {
        return mutableListOf(
            mutableListOf<DrawerItem>().apply {
                // Tinting is turned off only for this icon, so it keeps its own colours instead of
                // text_primary.
                add(DrawerItem(R.string.new_nav_section_1_item_1, R.drawable.ic_normal, iconTintingEnabled = false))
                add(DrawerItem(R.string.new_nav_section_1_item_2,
                    R.drawable.ic_norlator_24dp,
                    config.isNorlatorNavDrawerEnabled(true)))
                add(DrawerItem(R.string.new_nav_section_1_item_4,
                    R.drawable.ic_ambulance_fill,
                    config.emergencyPharmacySearch.enabled))
            },
            mutableListOf<DrawerItem>().apply {
                add(DrawerItem(R.string.new_nav_section_2_item_1_sub_1,
                    R.drawable.ic_med_2,
                    config.mydrugs.enabled))
                add(DrawerItem(R.string.new_nav_section_2_item_2,
                    R.drawable.ic_reminder_fill,
                    config.isReminderNavDrawerEnabled()))
                // Passed true outright, so this entry shows whatever the config holds.
                add(DrawerItem(R.string.new_nav_section_2_item_1_sub_2, R.drawable.ic_cart_24dp, true))
                add(DrawerItem(R.string.new_nav_section_2_item_4,
                    R.drawable.ic_warning,
                    config.interactionCheck.enabled))
                add(DrawerItem(R.string.new_nav_section_2_item_5,
                    R.drawable.ic_leaflet,
                    config.leaflet.enabled))
            },
            mutableListOf<DrawerItem>().apply {
                add(DrawerItem(R.string.new_nav_section_3_item_1,
                    R.drawable.ic_services,
                    config.isPharmacyServicesNavDrawerEnabled()))
                add(DrawerItem(R.string.new_nav_section_3_item_2,
                    R.drawable.ic_store,
                    config.isShopNavDrawerEnabled()))
                add(DrawerItem(R.string.new_nav_section_3_item_3,
                    R.drawable.ic_promos,
                    config.isOffersNavDrawerEnabled()))
                add(DrawerItem(R.string.new_nav_section_3_item_4,
                    R.drawable.ic_library,
                    config.isLibraryNavDrawerEnabled()))
            },
            mutableListOf<DrawerItem>().apply {
                // No visibility is passed here, so the entry takes DrawerItem's default.
                add(DrawerItem(R.string.new_nav_section_4_item_1, R.drawable.ic_ar_scanner))
                // Entry with children: addDrawerItem turns it into an expandable item when
                // hasVisibleChildren is true, and into a plain item otherwise.
                add(DrawerItem(R.string.new_nav_section_4_item_2,
                    R.drawable.ic_support_24dp,
                    children = mutableListOf<DrawerItem>().apply {
                        // Child entries pass no icon; styleDrawerItem sets an icon only when the
                        // value is non-zero.
                        add(DrawerItem(R.string.new_nav_section_4_item_2_sub_1,
                            visible = config.email.enabled))
                        add(DrawerItem(R.string.contact_call, visible = config.isPhoneNavDrawerEnabled(true)))
                        add(DrawerItem(R.string.new_nav_section_4_item_2_sub_3))
                        add(DrawerItem(R.string.nav_section_5_item_2, visible = config.homepage.enabled))
                    }))
                add(DrawerItem(R.string.new_nav_section_4_item_3, R.drawable.ic_settings))
            }
        )
    }
}
