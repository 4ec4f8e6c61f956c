package norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer

import android.content.Context
import androidx.annotation.StringRes
import mobile.wub.de.StBartholomaeusApotheke.R

/**
 * The app's navigation targets. The title resource doubles as the drawer identifier, the same way
 * the drawer items use their name, so items sharing a title share one identifier and
 * fromIdentifier gives the first of them in declaration order.
 */
enum class NavigationItem(
    @StringRes val titleRes: Int,
    val parent: NavigationItem? = null,
    private val keepsDrawerOpen: Boolean = true
) {
    HOMESCREEN(R.string.new_nav_section_1_item_1),
    KIOSK(R.string.new_nav_section_1_item_2, keepsDrawerOpen = false),
    EMERGENCY(R.string.new_nav_section_1_item_4),
    EMERGENCY_WIDGET(R.string.new_nav_section_1_item_4),
    EMERGENCY_RESULTS(R.string.new_nav_section_1_item_4),

    MY_MEDICINES(R.string.new_nav_section_2_item_1),
    PLANNER(R.string.new_nav_section_2_item_1_sub_1),
    PLANNER_PLUS(R.string.new_nav_section_2_item_1_sub_1),
    PREORDER(R.string.new_nav_section_2_item_1_sub_2),
    REMINDERS(R.string.new_nav_section_2_item_2),
    INTERACTIONS(R.string.new_nav_section_2_item_4),
    LEAFLET(R.string.new_nav_section_2_item_5),

    PHARMACY(R.string.new_nav_section_3_item_1),
    SHOP(R.string.new_nav_section_3_item_2, keepsDrawerOpen = false),
    SPECIAL_OFFERS(R.string.new_nav_section_3_item_3),
    KNOWLEDGE(R.string.new_nav_section_3_item_4),
    NEWS(R.string.new_nav_section_3_item_4_sub_1, KNOWLEDGE),
    ARTICLES(R.string.new_nav_section_3_item_4_sub_1, KNOWLEDGE),
    MAGAZINES(R.string.new_nav_section_3_item_4_sub_3, KNOWLEDGE),
    LIBRARY_MAGAZINES(R.string.new_nav_section_3_item_4_sub_3, KNOWLEDGE),
    KNOWLEDGE_LABO(R.string.new_nav_section_3_item_4_sub_4, KNOWLEDGE),
    KNOWLEDGE_HERBS(R.string.new_nav_section_3_item_4_sub_5, KNOWLEDGE),
    KNOWLEDGE_GLOSSARY(R.string.new_nav_section_3_item_4_sub_6, KNOWLEDGE),
    KNOWLEDGE_ADVISER(R.string.new_nav_section_3_item_4_sub_7, KNOWLEDGE),

    AR_SCANNER(R.string.new_nav_section_4_item_1, keepsDrawerOpen = false),
    CONTACT_MENU_PARENT(R.string.new_nav_section_4_item_2),
    MAIL(R.string.new_nav_section_4_item_2_sub_1, CONTACT_MENU_PARENT, false),
    CALLBACK_DRAWER(R.string.contact_call, CONTACT_MENU_PARENT, false),
    CALLBACK(R.string.contact_call, CONTACT_MENU_PARENT, false),
    PHARMACY_MAP(R.string.new_nav_section_4_item_2_sub_3, CONTACT_MENU_PARENT, false),
    HOMEPAGE(R.string.nav_section_5_item_2, CONTACT_MENU_PARENT, false),
    SETTINGS(R.string.new_nav_section_4_item_3),
    SETTINGS_MY_DATA(R.string.new_nav_section_4_item_3_sub_3, SETTINGS),
    SETTINGS_DATA_SAVE(R.string.new_nav_section_4_item_3_sub_2, SETTINGS),
    SETTINGS_RESELECT_APO(R.string.new_nav_section_4_item_3_sub_4, SETTINGS),
    SETTINGS_DATA_USAGE(R.string.new_nav_section_4_item_3_sub_5, SETTINGS),
    SETTINGS_PIN(R.string.new_nav_section_4_item_3_sub_6, SETTINGS),
    SETTINGS_FEEDBACK(R.string.new_nav_section_4_item_3_sub_1, SETTINGS, false),
    PRIVACY(R.string.new_nav_section_4_item_4),
    IMPRINT(R.string.new_nav_section_4_item_5),

    /** No screen of its own; has no title and matches no drawer item. */
    NO_NAVIGATION(0, keepsDrawerOpen = false);

    /** The drawer identifier of this item. */
    val identifier: Long
        get() = titleRes.toLong()

    /**
     * False for items that leave the drawer's screen, such as mail, calls, web pages and other
     * activities; their drawer entry is not kept selected.
     */
    fun keepsDrawerOpen() = keepsDrawerOpen

    companion object {
        /**
         * The item stored under the given drawer identifier, or NO_NAVIGATION when none is.
         */
        fun fromIdentifier(identifier: Int): NavigationItem =
            values().firstOrNull { it != NO_NAVIGATION && it.titleRes == identifier } ?: NO_NAVIGATION

        /**
         * The item whose title reads as the given text, or null when no item has that title.
         */
        fun find(context: Context, title: String): NavigationItem? =
            values().firstOrNull { it != NO_NAVIGATION && context.getString(it.titleRes) == title }
    }
}
