/*
 * Describes the navigation drawer as four sections, each an ordered list of DrawerItem entries,
 * and some entries carry child lists. Visibility comes from flags on PharmacyAppConfig and from
 * AppStorage.isAvo(). Every entry is always added with a visible flag instead of being left out,
 * so sections hold a fixed count whatever the config: 2, 5, 4 and 5 entries. The library entry,
 * built separately, has six children, and the support and settings entries have four and six.
 */
package norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer

import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacyAppConfig
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.isAdviceEnabled
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.isGlossaryEnabled
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.isHealingPlantsEnabled
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.isLaboFindingsEnabled
import norlator.mobile.wub.de.apothekeelixier.utils.AppStorage
import mobile.wub.de.StBartholomaeusApotheke.R

class NavigationDrawerItems : NavigationDrawerInflater {
    /**
     * Read once when the instance is created and reused on every inflate call. When true, it hides
     * four of the six library children.
     */
    private val hideFeatures = AppStorage.isAvo()

    /**
     * The parent's visibility comes from isLibraryNavDrawerEnabled alone, while each child's flag
     * is worked out independently. News and magazine preview depend only on config; the other four
     * also need hideFeatures to be false.
     */
    private fun buildLibrarySection(config: PharmacyAppConfig): DrawerItem {
        val librarySectionItems = mutableListOf<DrawerItem>()
        librarySectionItems.add(DrawerItem(R.string.new_nav_section_3_item_4_sub_1, visible = config.news.enabled))
        librarySectionItems.add(DrawerItem(R.string.new_nav_section_3_item_4_sub_3, visible = config.printMagazines.previewEnabled))
        librarySectionItems.add(DrawerItem(R.string.new_nav_section_3_item_4_sub_7, visible = !hideFeatures && config.isAdviceEnabled()))
        librarySectionItems.add(DrawerItem(R.string.new_nav_section_3_item_4_sub_5, visible = !hideFeatures && config.isHealingPlantsEnabled()))
        librarySectionItems.add(DrawerItem(R.string.new_nav_section_3_item_4_sub_4, visible = !hideFeatures && config.isLaboFindingsEnabled()))
        librarySectionItems.add(DrawerItem(R.string.new_nav_section_3_item_4_sub_6, visible = !hideFeatures && config.isGlossaryEnabled()))

        // Hiding the parent does not change the children's own visible flags.
        return DrawerItem(R.string.new_nav_section_3_item_4, icon = R.drawable.ic_library, visible = config.isLibraryNavDrawerEnabled(), children = librarySectionItems)
    }

    override fun inflate(config: PharmacyAppConfig): List<List<DrawerItem>> {
        val drawerItems = mutableListOf<List<DrawerItem>>()

        val secFirst = mutableListOf<DrawerItem>()
        // Entries with no visible argument take DrawerItem's default for that parameter.
        secFirst.add(DrawerItem(R.string.new_nav_section_1_item_1, icon = R.drawable.ic_normal))
        secFirst.add(DrawerItem(R.string.new_nav_section_1_item_4, icon = R.drawable.ic_ambulance_fill, visible = config.emergencyPharmacySearch.enabled))
        drawerItems.add(secFirst)

        val secSecond = mutableListOf<DrawerItem>()
        secSecond.add(DrawerItem(R.string.new_nav_section_2_item_1, icon = R.drawable.ic_med_2, visible = config.mydrugs.enabled))
        // The cart entry is set visible explicitly, with no config check.
        secSecond.add(DrawerItem(R.string.new_nav_section_2_item_1_sub_2, icon = R.drawable.ic_cart_24dp, visible = true))
        secSecond.add(DrawerItem(R.string.new_nav_section_2_item_2, icon = R.drawable.ic_reminder_fill, visible = config.isReminderNavDrawerEnabled()))
        secSecond.add(DrawerItem(R.string.new_nav_section_2_item_4, icon = R.drawable.ic_warning, visible = config.interactionCheck.enabled))
        secSecond.add(DrawerItem(R.string.new_nav_section_2_item_5, icon = R.drawable.ic_leaflet, visible = config.leaflet.enabled))
        drawerItems.add(secSecond)

        val secThird = mutableListOf<DrawerItem>()
        secThird.add(DrawerItem(R.string.new_nav_section_3_item_1, icon = R.drawable.ic_services, visible = config.isPharmacyServicesNavDrawerEnabled()))
        secThird.add(DrawerItem(R.string.new_nav_section_3_item_2, icon = R.drawable.ic_store, visible = config.isShopNavDrawerEnabled()))
        secThird.add(DrawerItem(R.string.new_nav_section_3_item_3, icon = R.drawable.ic_promos, visible = config.isOffersNavDrawerEnabled()))
        // The library entry is placed last in the third section, after services, shop and offers.
        secThird.add(buildLibrarySection(config))
        drawerItems.add(secThird)

        val secFourth = mutableListOf<DrawerItem>()
        secFourth.add(DrawerItem(R.string.new_nav_section_4_item_1, icon = R.drawable.ic_ar_scanner))

        val ironSectionSubItems = mutableListOf<DrawerItem>()
        ironSectionSubItems.add(DrawerItem(R.string.new_nav_section_4_item_2_sub_1, visible = config.email.enabled))
        ironSectionSubItems.add(DrawerItem(R.string.contact_call, visible = config.isPhoneNavDrawerEnabled(false)))
        ironSectionSubItems.add(DrawerItem(R.string.new_nav_section_4_item_2_sub_3))
        ironSectionSubItems.add(DrawerItem(R.string.nav_section_5_item_2, visible = config.homepage.enabled))

        // The support entry itself has no visible argument, so it is still added even if its
        // config-driven children are all hidden.
        secFourth.add(DrawerItem(R.string.new_nav_section_4_item_2, icon = R.drawable.ic_support_24dp, children = ironSectionSubItems))

        val settingsSubItems = mutableListOf<DrawerItem>()
        settingsSubItems.add(DrawerItem(R.string.new_nav_section_4_item_3_sub_3))
        settingsSubItems.add(DrawerItem(R.string.new_nav_section_4_item_3_sub_2))
        settingsSubItems.add(DrawerItem(R.string.new_nav_section_4_item_3_sub_5, visible = config.tracking.enabled))
        settingsSubItems.add(DrawerItem(R.string.new_nav_section_4_item_3_sub_6))
        // Unlike the library children, this setting appears only when isAvo() is true, and it is
        // read fresh on each inflate.
        settingsSubItems.add(DrawerItem(R.string.new_nav_section_4_item_3_sub_4, visible = AppStorage.isAvo()))
        settingsSubItems.add(DrawerItem(R.string.new_nav_section_4_item_3_sub_1))

        secFourth.add(DrawerItem(R.string.new_nav_section_4_item_3, icon = R.drawable.ic_settings, children = settingsSubItems))
        secFourth.add(DrawerItem(R.string.new_nav_section_4_item_4, icon = R.drawable.ic_lock))
        secFourth.add(DrawerItem(R.string.new_nav_section_4_item_5, icon = R.drawable.ic_error))
        drawerItems.add(secFourth)

        // Outer order is the section order, and inner order is the entry order within each
        // section.
        return drawerItems
    }

}
