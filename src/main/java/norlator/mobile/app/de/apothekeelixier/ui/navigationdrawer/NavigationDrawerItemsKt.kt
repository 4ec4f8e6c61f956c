/*
 * Turns the nested DrawerItem lists into materialdrawer items on a DrawerBuilderKt and then
 * attaches a version footer. buildDrawer walks the non-empty sections in order and adds a divider
 * before every section but the first. It passes each visible item to addDrawerItem, which makes
 * either an expandable item holding its visible children or a single primary item. Both kinds
 * share the name, identifier, colour and typeface rules of applyCommonStyle or styleDrawerItem.
 * Each bound view gets the ThemeColorizer selector background through a post-bind listener.
 */
package norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer

import android.view.LayoutInflater
import android.widget.TextView
import co.zsmb.materialdrawerkt.builders.DrawerBuilderKt
import co.zsmb.materialdrawerkt.draweritems.badgeable.PrimaryDrawerItemKt
import co.zsmb.materialdrawerkt.draweritems.badgeable.primaryItem
import co.zsmb.materialdrawerkt.draweritems.base.BaseDrawerItemKt
import co.zsmb.materialdrawerkt.draweritems.divider
import co.zsmb.materialdrawerkt.draweritems.expandable.ExpandableDrawerItemKt
import co.zsmb.materialdrawerkt.draweritems.expandable.expandableItem
import norlator.mobile.app.de.apothekeelixier.ViewIds
import norlator.mobile.wub.de.apothekeelixier.ui.ThemeColorizer
import norlator.mobile.wub.de.apothekeelixier.ui.commons.TypefaceCache
import mobile.wub.de.StBartholomaeusApotheke.R

/**
 * The choice rests only on hasVisibleChildren. Children hidden by config therefore never leave an
 * empty expandable group.
 */
private fun addDrawerItem(
    navigationDrawer: DrawerBuilderKt,
    themeColorizer: ThemeColorizer,
    item: DrawerItem
) {
    if (item.hasVisibleChildren)
        addSubItems(navigationDrawer, item, themeColorizer)
    else
        addBadgeItem(navigationDrawer, item, themeColorizer)
}

private fun addSubItems(
    navigationDrawer: DrawerBuilderKt,
    item: DrawerItem,
    themeColorizer: ThemeColorizer
) {
    // Expandable item holding the visible children of the item
    navigationDrawer.expandableItem(setup = fun(receiver: ExpandableDrawerItemKt) {
        // The parent styled here is only a header. The children attached below are the clickable
        // entries.
        receiver.stylePrimaryItem(item)

        item.children
            .filter { it.visible }
            .forEach {
                // ThemedDrawerItem is passed where styleDrawerItem expects a SecondaryDrawerItem,
                // so children render as secondary items.
                receiver.attachItem(ThemedDrawerItem()
                    .also { drawerItem -> styleDrawerItem(drawerItem, it) }
                    .withPostOnBindViewListener { _, view ->
                        themeColorizer.applySelectorBackground(view)
                    })
            }
    })
}

private fun addBadgeItem(
    navigationDrawer: DrawerBuilderKt,
    item: DrawerItem,
    themeColorizer: ThemeColorizer
) {
    // The listener runs after each bind, so the selector background is applied again whenever the
    // view is rebound.
    navigationDrawer.primaryItem(setup =
        fun(receiver: PrimaryDrawerItemKt) {
            receiver.styleItem(item)
        }
    ).withPostOnBindViewListener { _, view -> themeColorizer.applySelectorBackground(view) }
}

private fun addVersionFooter(navigationDrawer: DrawerBuilderKt) {
    val view = LayoutInflater.from(navigationDrawer.activity)
        .inflate(R.layout.drawer_version_footer, null)
    // The version text is fixed in code and filled into the drawer_version_name format. For
    // example, "8.6" goes into its placeholder.
    val versionString =
        navigationDrawer.activity.getString(R.string.drawer_version_name,
            "8.6")
    view.findViewById<TextView>(ViewIds.uiVersionName).text = versionString

    // Only one footer view is set, so calling this again replaces the earlier one.
    navigationDrawer.footerView = view
}

private fun ExpandableDrawerItemKt.stylePrimaryItem(item: DrawerItem) {
    applyCommonStyle(item)
    iconColorRes = R.color.text_primary
    selectedIconColorRes = R.color.text_primary
    arrowColorRes = R.color.text_secondary
    descriptionTextColorRes = R.color.text_secondary
    // The header can't be selected, so tapping it only expands or collapses it.
    selectable = false
}

fun PrimaryDrawerItemKt.styleItem(item: DrawerItem) {
    applyCommonStyle(item)
    iconColorRes = R.color.text_primary
    selectedIconColorRes = R.color.text_primary
}

/**
 * The string resource id is both the label and, as a Long, the identifier. For example, a resource
 * id of 2131820600 becomes identifier 2131820600L.
 */
private fun <T : com.mikepenz.materialdrawer.model.BaseDrawerItem<*, *>> BaseDrawerItemKt<out T>.applyCommonStyle(item: DrawerItem) {

    nameRes = item.name
    identifier = item.name.toLong()

    // A value of 0 means the item has no icon, so iconRes is left unset.
    if (item.icon != 0) {
        iconRes = item.icon
    }

    iconTintingEnabled = item.iconTintingEnabled

    textColorRes = R.color.text_primary
    selectedTextColorRes = R.color.text_primary
    // If the cache returns null, the library's default typeface stays in place.
    TypefaceCache.getTypeface("sans-serif-light")?.let { typeface = it }
}

private fun styleDrawerItem(item: com.mikepenz.materialdrawer.model.SecondaryDrawerItem, drawerItem: DrawerItem) {
    item.apply {
        withName(drawerItem.name)
        if (drawerItem.icon != 0) {
            withIcon(drawerItem.icon)
        }
        withIdentifier(drawerItem.name.toLong())
        withTextColorRes(R.color.text_primary)
        withSelectedTextColorRes(R.color.text_primary)
        withTextColorRes(R.color.text_primary)
        withSelectedTextColorRes(R.color.text_primary)
        TypefaceCache.getTypeface("sans-serif-light")?.let { withTypeface(it) }
    }
}

fun buildDrawer(
    themer: ThemeColorizer,
    items: List<List<DrawerItem>>,
    drawerBuilderKt: DrawerBuilderKt
) {
    // The index counts only the non-empty sections. A section that has entries, all of them
    // hidden, still gets a divider before it.
    items
        .filter { it.isNotEmpty() }
        .forEachIndexed { index, section ->
            // Divider between sections
            if (index > 0)
                drawerBuilderKt.divider()
            section
                .filter { it.visible }
                .forEach {
                    addDrawerItem(drawerBuilderKt, themer, it)
                }
        }
    addVersionFooter(drawerBuilderKt)
}
