/*
 * Describes one navigation drawer entry with its label, icon, visibility and nested child entries.
 */
package norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class DrawerItem (
    @StringRes
    val name: Int,
    @DrawableRes
    val icon: Int = 0,
    val visible: Boolean = true,
    val children: MutableList<DrawerItem> = mutableListOf(),
    val iconTintingEnabled: Boolean = true
) {
    /**
     * Computed once at construction from the children present then; an empty list gives false.
     */
    val hasVisibleChildren = children.any { it.visible }
}
