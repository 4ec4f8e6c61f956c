/*
 * Wraps an activity's content view in a vertical container with a toolbar on top and a frame
 * below, then builds a navigation drawer inside that frame. On tablets the drawer's slider goes
 * into a CrossfaderController side panel instead of a DrawerLayout, and every open, close and
 * toggle method branches on deviceType.isTablet between those two hosts. setupDrawer must run
 * first, because it creates the views that the other methods read. Drawer clicks either expand a
 * group and scroll the list, or navigate through navigationHelper and then close the drawer and
 * refresh the activity's navigation.
 */
package norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer

import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import co.zsmb.materialdrawerkt.builders.drawer
import com.balysv.materialmenu.MaterialMenuDrawable
import com.mikepenz.materialdrawer.Drawer
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem
import com.mikepenz.materialdrawer.model.ExpandableDrawerItem
import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.business.PharmacyManager
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacyDetails
import norlator.mobile.wub.de.apothekeelixier.ui.ThemeColorizer
import norlator.mobile.wub.de.apothekeelixier.ui.base.ToolbarBaseActivity
import norlator.mobile.wub.de.apothekeelixier.ui.commons.padding
import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.NavigationItem.CONTACT_MENU_PARENT
import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.NavigationItem.SETTINGS
import norlator.mobile.wub.de.apothekeelixier.utils.AppLog
import mobile.wub.de.StBartholomaeusApotheke.R
import javax.inject.Inject

/**
 * Constructor arguments come from injection, and pharmacyManager is accepted but never stored.
 */
class DrawerController @Inject constructor(private val deviceType: DeviceType,
                       val navigationHelper: DrawerNavigator2,
                       pharmacyManager: PharmacyManager,
                       val themer: ThemeColorizer,
                       val itemsInflater: NavigationDrawerState) {

    /**
     * Connects the toolbar's menu icon to either the drawer layout or the side panel.
     */
    private val toolbarController = ToolbarController(themer)

    /**
     * Set only on tablets, during the first setupDrawer call; while it is null, the tablet
     * branches do nothing.
     */
    private var sidePanel: CrossfaderController? = null

    /**
     * Both are assigned in setupToolbar, and buildTheDrawer reads drawerParent, so setupToolbar
     * has to run before the drawer is built.
     */
    private lateinit var toolbarParent: LinearLayout
    private lateinit var drawerParent: FrameLayout

    var toolbar: Toolbar? = null
        private set

    var titleView: AppCompatTextView? = null
        private set

    /**
     * Stays null until the first setupDrawer call finishes, and that null value is what marks the
     * first creation.
     */
    var drawer: Drawer? = null
        private set

    /**
     * Tagged views let a later call on the same content parent reuse the existing container, so
     * the content is never wrapped twice.
     */
    private fun setupToolbar(activity: AppCompatActivity, content: ViewGroup) {
        val contentParent = content.parent as ViewGroup
        val existingOuterContainer = contentParent.findViewWithTag<ViewGroup>("toolbar_parent")

        if (existingOuterContainer == null) {
            toolbarParent = LinearLayout(activity)
            toolbarParent.layoutParams = ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            toolbarParent.orientation = LinearLayout.VERTICAL

            toolbar = Toolbar(activity).apply {
                layoutParams = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                tag = "toolbar"
            }

            val titleView = AppCompatTextView(activity).apply {
                TextViewCompat.setTextAppearance(this, R.style.Title)
                layoutParams = createTitleLayoutParams()
                tag = "title"
                setTextColor(themer.toolbarContentColor)
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
                gravity = Gravity.CENTER_VERTICAL
                // title text sized between the min and max title font sizes
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this,
                        resources.getDimensionPixelSize(R.dimen.toolbar_min_title_font_size),
                        resources.getDimensionPixelSize(R.dimen.toolbar_max_title_font_size),
                        resources.getDimensionPixelSize(R.dimen.toolbar_title_font_size_step),
                        TypedValue.COMPLEX_UNIT_PX)
            }
            this.titleView = titleView

            drawerParent = FrameLayout(activity)
            drawerParent.layoutParams = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            drawerParent.tag = "drawer"

            toolbarParent.tag = "toolbar_parent"
            // The content must leave its old parent before drawerParent adopts it, because a view
            // can have only one parent; the result is contentParent, then toolbarParent, holding
            // the toolbar with its title and drawerParent with the content.
            contentParent.removeView(content)
            contentParent.addView(toolbarParent)
            toolbarParent.addView(toolbar)
            toolbar?.addView(titleView)
            toolbarParent.addView(drawerParent)
            drawerParent.addView(content)
        } else {
            // Assumes the tagged view is the LinearLayout built by the other branch.
            toolbarParent = existingOuterContainer as LinearLayout
            toolbar = existingOuterContainer.findViewWithTag("toolbar")
            titleView = toolbar?.findViewWithTag("title")
            drawerParent = toolbarParent.findViewWithTag("drawer")
        }

        // Runs in both branches, so reused views also pick up the current theme colors.
        themer.applyToolbarTheme(toolbar)
        titleView?.setTextColor(themer.toolbarContentColor)
    }

    /**
     * Action bar display options, once the toolbar is the action bar: the title view takes the
     * activity's title, and the action bar's own title stays off.
     */
    fun applyActionBarOptions(activity: AppCompatActivity) {
        // Does nothing unless a support action bar is set, and the title is copied from
        // activity.title at call time.
        activity.supportActionBar?.let {
            this.titleView?.text = activity.title
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowCustomEnabled(true)
            it.setDisplayShowTitleEnabled(false)
        }
    }

    /**
     * togglePanel flips the panel state, so the tablet path checks first and closes only an open
     * panel; the phone path only toggles, which closes because callers check isDrawerOpen first.
     */
    private fun collapseDrawer() {
        if (deviceType.isTablet) {
            sidePanel?.let {
                if (it.isPanelOpen())
                    it.togglePanel()
            }
        } else {
            toggleDrawerLayout()
        }
    }

    /**
     * Closes the start drawer if it is open and opens it otherwise; without a built drawer,
     * nothing happens.
     */
    private fun toggleDrawerLayout() {
        val drawer = this.drawer?.drawerLayout

        if (drawer != null && drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START)
        } else {
            drawer?.openDrawer(Gravity.START)
        }
    }

    private fun createTitleLayoutParams(): LinearLayout.LayoutParams = LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

    /**
     * A missing panel or drawer counts as closed.
     */
    private val isDrawerOpen: Boolean
        get() = if (deviceType.isTablet) sidePanel?.isPanelOpen() == true else drawer?.isDrawerOpen == true

    /**
     * On phones this only toggles, so it opens only because openDrawerIfClosed has already checked
     * that the drawer is closed.
     */
    private fun openDrawer() {
        if (deviceType.isTablet) {
            sidePanel?.let {
                if (!it.isPanelOpen()) {
                    it.togglePanel()
                }
            }
        } else {
            swapDrawerLayout()
        }
    }

    /**
     * Returns true when it opened the drawer and false when it was already open.
     */
    private fun openDrawerIfClosed(): Boolean {
        if (!isDrawerOpen) {
            openDrawer()
            return true
        }
        return false
    }

    private fun swapDrawerLayout() {
        val drawer = this.drawer?.drawerLayout

        if (drawer != null && drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START)
        } else {
            drawer?.openDrawer(Gravity.START)
        }
    }

    /**
     * A child item's group is expanded first, so the child is in the list before setSelection; a
     * top-level match only gets selected, and an unknown identifier changes nothing.
     */
    fun selectDrawerItem(itemIdentifier: Long, fireEvent: Boolean) {
        drawer?.let { currentDrawer ->
            val pair = findItemPair(currentDrawer, itemIdentifier)
            val parent = pair?.first
            val child = pair?.second

            parent?.let { currentDrawer.expandableExtension.expand(currentDrawer.getPosition(it)) }
            child?.let { currentDrawer.setSelection(it.identifier, fireEvent) }
        }
    }

    /**
     * Scans top-level items and one level of expandable sub-items, and a top-level match wins over
     * a child. Example: with [A(1), Group(5){B(7)}] and id 7, A fails, Group's id fails, then B
     * matches and the result is Pair(Group, B); an identifier that is not found returns null.
     */
    private fun findItemPair(drawer: Drawer, itemIdentifier: Long): Pair<ExpandableDrawerItem?, IDrawerItem<*, *>?>? {
        val items = drawer.itemAdapter.itemList
        var index = 0
        while (true) {
            if (index >= items.size()) return null

            val parentItem = items.get(index) as IDrawerItem<*, *>

            if (parentItem.identifier == itemIdentifier) {
                return Pair(null, parentItem)
            }

            if (parentItem is ExpandableDrawerItem) {
                val childItem = parentItem.subItems.firstOrNull { (it as IDrawerItem<*, *>).identifier == itemIdentifier } as IDrawerItem<*, *>?

                if (childItem != null) {
                    return Pair(parentItem, childItem)
                }
            }
            index++
        }
    }

    fun setupDrawer(activity: ToolbarBaseActivity,
                    contentLayout: ViewGroup,
                    pharmacyDetails: PharmacyDetails,
                    icon: MaterialMenuDrawable.IconState,
                    savedInstanceState: Bundle?) {
        AppLog.info("Setting up the drawer")

        // Only the first call builds anything; later calls just log.
        val firstCreation = drawer == null

        if (firstCreation) {
            setupToolbar(activity, contentLayout)

            val newDrawer = buildTheDrawer(activity, pharmacyDetails, savedInstanceState)
            // On tablets the drawer is built as a view only, and its slider is placed into the
            // crossfader next to the content.
            val newSidePanelOrNull = if (deviceType.isTablet) newDrawer else null

            if (newSidePanelOrNull != null) {
                val sidePanelLayout = CrossfaderController()

                sidePanel = sidePanelLayout

                sidePanelLayout.apply {
                    setContentView(contentLayout)
                    setDrawerView(newSidePanelOrNull.slider)

                    val context = contentLayout.context
                    // Expanded and collapsed panel widths come from dimension resources, and
                    // layoutPanes receives the saved state.
                    setPanelWidth(context.resources.getDimensionPixelSize(R.dimen.nav_drawer_width))
                    setCoverWidth(context.resources.getDimensionPixelSize(R.dimen.nav_drawer_collapsed_width))
                    layoutPanes(savedInstanceState)
                }
            }

            val sidePanelOrNull = sidePanel

            if (sidePanelOrNull == null) {
                // The toolbar icon is wired to whichever host exists: the DrawerLayout on phones,
                // the side panel on tablets.
                toolbarController.applyDrawerLayout(activity, toolbar, newDrawer.drawerLayout, icon)
            } else {
                toolbarController.applySidePanelDrawer(activity, toolbar, newDrawer, sidePanelOrNull, icon)
            }

            // Assigned last, so the state checks see null until the setup is complete.
            drawer = newDrawer
        }

        val newDrawer = drawer

        // List styling is applied only on the first creation.
        if (newDrawer != null && firstCreation) {
            newDrawer.recyclerView?.apply {
                scrollBarSize = 0
                padding(top = 0)
            }
        }
    }

    private fun buildTheDrawer(activity: ToolbarBaseActivity, pharmacyDetails: PharmacyDetails, savedInstanceState: Bundle?) = activity.drawer {
        // builder settings: saved state, selection, parent view, layout and colors
        savedInstance = savedInstanceState
        translucentStatusBar = false
        // -1 means no item is preselected when the current screen has no navigation entry.
        selectedItem = if (activity.getCurrentNavigation() === NavigationItem.NO_NAVIGATION) -1L else activity.getCurrentNavigation().identifier

        // The library's own toggle and close-on-click are turned off, because toolbarController
        // wires the icon and the click handler closes the drawer itself.
        actionBarDrawerToggleEnabled = false
        closeOnClick = false

        // The drawer layout is built inside drawerParent around the content, below the toolbar.
        rootView = drawerParent

        drawerLayoutRes = R.layout.material_drawer_fits_not
        sliderBackgroundColor = ContextCompat.getColor(activity, R.color.surface).toLong()
        // On tablets no DrawerLayout is built, since the crossfader hosts the slider.
        buildViewOnly = deviceType.isTablet

        // The item list is built from the pharmacy's app configuration.
        buildDrawer(themer,
                itemsInflater.inflate(pharmacyDetails.appConfig),
                this)

        // The handler returns true for expandable items and isNewScreen for the others.
        onItemClick { view, position, item ->
            val currentIDentifier = item.identifier
            val navigationItem = NavigationItem.fromIdentifier(currentIDentifier.toInt())

            if (item is ExpandableDrawerItem) {
                // expandable items never navigate
                if (navigationItem === CONTACT_MENU_PARENT || navigationItem === SETTINGS) {
                    openDrawerIfClosed()

                    // Scroll to the end of the drawer list
                    val scrollPosition = drawer?.drawerItems?.size ?: drawer?.getPosition(currentIDentifier) ?: position
                    drawer?.recyclerView?.smoothScrollToPosition(scrollPosition)
                }
                true
            } else {
                // Worked out before navigating, because updateNavigation may change what
                // getCurrentNavigation returns.
                val isNewScreen = navigationItem !== activity.getCurrentNavigation()

                // Closes the drawer and updates the activity only when navigate reports that it
                // navigated.
                if (navigationHelper.navigate(navigationItem, pharmacyDetails)) {
                    closeDrawerIfOpen()
                    // A screen that switches in place (settings) changes no back stack entry.
                    activity.updateNavigation()
                }

                // Deselect the item unless its navigation item keeps the drawer open
                if (!navigationItem.keepsDrawerOpen()) {
                    // Passing false marks the item without firing this click handler again.
                    drawer?.setSelection(item, false)
                }

                isNewScreen
            }
        }
    }

    /**
     * The return value tells callers whether a drawer or panel was actually open and got closed.
     */
    fun closeDrawerIfOpen(): Boolean {
        if (isDrawerOpen) {
            collapseDrawer()
            return true
        }
        return false
    }

    /**
     * A true result lets the activity treat the back press as consumed.
     */
    fun onBackPressed(): Boolean {
        return closeDrawerIfOpen()
    }

    /**
     * Always returns true, even on a tablet with no side panel, where nothing toggles.
     */
    fun toggleDrawer(): Boolean {
        if (deviceType.isTablet) {
            sidePanel?.togglePanel()
        } else {
            toggleDrawerLayout()
        }
        return true
    }

    companion object {
    }
}
