package norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer

import android.view.LayoutInflater
import android.widget.TextView
import co.zsmb.materialdrawerkt.builders.DrawerBuilderKt
import norlator.mobile.app.de.apothekeelixier.ViewIds
import norlator.mobile.wub.de.apothekeelixier.ui.ThemeColorizer
import norlator.mobile.wub.de.apothekeelixier.ui.commons.TypefaceCache
import mobile.wub.de.StBartholomaeusApotheke.R

/**
 * Items with at least one visible child become expandable entries. All others become plain badge
 * items, including parents whose children are all hidden.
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
    b.a.a.d.d.b_2.a(navigationDrawer, null, null, { receiver: b.a.a.d.d.a_2 ->
        receiver.stylePrimaryItem(item)

        // Hidden children are left out, so the expandable entry lists only the visible ones.
        item.children
            .filter { it.visible }
            .forEach {
                receiver.attachItem(ThemedDrawerItem()
                    .also { drawerItem -> styleDrawerItem(drawerItem, it) }
                    .withOnPostBindViewListener { _, view ->
                        themeColorizer.applySelectorBackground(view)
                    })
            }
    }, 3, null)
}

private fun addBadgeItem(
    navigationDrawer: DrawerBuilderKt,
    item: DrawerItem,
    themeColorizer: ThemeColorizer
) {
    co.zsmb.materialdrawerkt.draweritems.badgeable.c_2.a(navigationDrawer, null, null,
        { receiver: co.zsmb.materialdrawerkt.draweritems.badgeable.b_2 ->
            receiver.styleItem(item)
        }, 3, null
    ).withOnPostBindViewListener { _, view -> themeColorizer.applySelectorBackground(view) }
}

private fun addVersionFooter(navigationDrawer: DrawerBuilderKt) {
    val view = LayoutInflater.from(navigationDrawer.b())
        .inflate(R.layout.drawer_version_footer, null)
    val versionString =
        navigationDrawer.b().getString(R.string.drawer_version_name,
            "8.6")
    view.findViewById<TextView>(ViewIds.uiVersionName).text = versionString

    navigationDrawer.a(view)
}

private fun b.a.a.d.d.a_2.stylePrimaryItem(item: DrawerItem) {
    applyCommonStyle(item)
    d(R.color.text_primary)
    f(R.color.text_primary)
    b(R.color.text_secondary)
    a(R.color.text_secondary)
    a(false)
}

fun co.zsmb.materialdrawerkt.draweritems.badgeable.b_2.styleItem(item: DrawerItem) {
    applyCommonStyle(item)
    d(R.color.text_primary)
    f(R.color.text_primary)
}

private fun <T : com.mikepenz.materialdrawer.n.d_2<*, *>> b.a.a.d.c.c_2<out T>.applyCommonStyle(item: DrawerItem) {

    e(item.name)
    // The name is a string resource id and also serves as the identifier, so two items with the
    // same name share one identifier.
    a(item.name.toLong())

    // An icon of 0 means none, so an icon is only set for nonzero values.
    if (item.icon != 0) {
        c(item.icon)
    }

    b(item.iconTintingEnabled)

    h(R.color.text_primary)
    g(R.color.text_primary)
    TypefaceCache.getTypeface("sans-serif-light")?.let { a(it) }
}

/**
 * Here item is the library entry being configured and drawerItem is the model it is filled from,
 * the reverse of the other helpers.
 */
private fun styleDrawerItem(item: com.mikepenz.materialdrawer.n.j, drawerItem: DrawerItem) {
    item.apply {
        withName(drawerItem.name)
        if (drawerItem.icon != 0) {
            c(drawerItem.icon)
        }
        withIdentifier(drawerItem.name.toLong())
        g(R.color.text_primary)
        f(R.color.text_primary)
        g(R.color.text_primary)
        f(R.color.text_primary)
        TypefaceCache.getTypeface("sans-serif-light")?.let { withTypeface(it) }
    }
}

fun buildDrawer(
    themer: ThemeColorizer,
    items: List<List<DrawerItem>>,
    drawerBuilderKt: DrawerBuilderKt
) {
    // Empty sections are dropped before indexing, so the first remaining section gets no divider
    // above it.
    items
        .filter { it.isNotEmpty() }
        .forEachIndexed { index, section ->
            // Divider between sections
            if (index > 0)
                b.a.a.d.b_2.a(drawerBuilderKt, null, 1, null)
            section
                .filter { it.visible }
                .forEach {
                    addDrawerItem(drawerBuilderKt, themer, it)
                }
        }
    // The footer is added once, after all sections.
    addVersionFooter(drawerBuilderKt)
}
