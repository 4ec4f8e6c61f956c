/*
 * Defines the settings entries, each pairing a title string resource with a NavigationItem
 * destination, and their declaration order sets the order in which the settings list shows them.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.backup

import androidx.annotation.StringRes
import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.NavigationItem
import mobile.wub.de.StBartholomaeusApotheke.R

enum class SettingsOption(@get:StringRes val titleRes: Int, val destination: NavigationItem) {
    USER_DATA(R.string.settings_my_data, NavigationItem.SETTINGS_MY_DATA),
    YOUR_PHARMACY(R.string.pharmacy_change_title, NavigationItem.SETTINGS_RESELECT_APO),
    EXPORT(R.string.settings_export, NavigationItem.SETTINGS_DATA_SAVE),
    SECURITY(R.string.new_nav_section_4_item_3_sub_6, NavigationItem.SETTINGS_PIN),
    TRACKING(R.string.settings_tracking, NavigationItem.SETTINGS_DATA_USAGE),
    PRIVACY(R.string.settings_privacy, NavigationItem.PRIVACY),
    IMPRINT(R.string.settings_imprint, NavigationItem.IMPRINT),
    FEEDBACK(R.string.new_nav_section_4_item_3_sub_1, NavigationItem.SETTINGS_FEEDBACK);

    companion object {
        /**
         * Indexes values() directly, so it depends on declaration order; any ordinal outside 0..7
         * throws ArrayIndexOutOfBoundsException, and reordering the constants changes what a
         * stored ordinal maps to.
         */
        fun fromOrdinal(ordinal: Int) = values()[ordinal]
    }
}
