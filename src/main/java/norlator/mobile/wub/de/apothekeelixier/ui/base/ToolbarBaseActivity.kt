/*
 * Extends the base activity with toolbar, title and navigation drawer handling. When
 * isToolbarEnabled is true, onCreate loads the pharmacy details and, once they arrive, builds the
 * drawer around the layout's root view. Otherwise the layout's toolbar view becomes the support
 * action bar, with an up arrow and a custom title area. On each start it resolves the visible
 * screen's NavigationItem, updates the title and selects that item in the drawer, holding it in
 * pendingNavigation until the drawer exists. Back presses and the home button go to the drawer
 * first.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.base

import android.content.res.Configuration
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.annotation.StyleRes
import androidx.appcompat.widget.Toolbar
import com.balysv.materialmenu.MaterialMenuDrawable
import norlator.mobile.app.de.apothekeelixier.ViewIds
import norlator.mobile.wub.de.apothekeelixier.commons.changeStatusBarColorToLight
import norlator.mobile.wub.de.apothekeelixier.commons.currentFragment
import norlator.mobile.wub.de.apothekeelixier.commons.observableIoMain
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.business.PharmacyManager
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacyDetails
import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.DrawerController
import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.NavigationItem
import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.NavigationItem.NO_NAVIGATION
import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.NavigationTitleHelper
import norlator.mobile.wub.de.apothekeelixier.utils.errors.ErrorReport
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import javax.inject.Inject
import mobile.wub.de.StBartholomaeusApotheke.R

/**
 * All activities derived from this class will have a toolbar
 */
@Suppress("unused")
abstract class ToolbarBaseActivity(layoutRes: Int) : BaseActivity(layoutRes) {
    @Inject
    lateinit var pharmacyManager: PharmacyManager

    @Inject
    lateinit var navigationDrawer: DrawerController

    @Inject
    lateinit var toolbarTitleHandler: NavigationTitleHelper

    private var pharmacySubscription: Disposable = Disposables.empty()

    /**
     * a possible [NavigationItem] pending to be selected as soon as the [DrawerController]
     * has been initialized.
     */
    private var pendingNavigation: NavigationItem? = null

    /**
     * Nothing here sets it, so isToolbarEnabled is false unless a subclass overrides that
     * property.
     */
    private var toolbarEnabled = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isToolbarEnabled) {
            subscribeLoadPharmacy()
        } else {
            // The toolbar view is optional, and a layout without R.id.toolbar skips this setup.
            // The built-in title is hidden so that setTitle can write into a custom title view
            // instead.
            findViewById<Toolbar>(R.id.toolbar)?.also { toolbar ->
                themer.applyToolbarTheme(toolbar)
                setSupportActionBar(toolbar)
                supportActionBar?.also {
                    it.setDisplayHomeAsUpEnabled(true)
                    it.setDisplayShowCustomEnabled(true)
                    it.setDisplayShowTitleEnabled(false)
                }
            }
        }
        // The mask keeps only the night bits of uiMode, so tablets in day mode or with an
        // undefined night mode get the light status bar.
        if (isTablet && resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK != Configuration.UI_MODE_NIGHT_YES)
            changeStatusBarColorToLight()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing here ends a pending pharmacy load, so its callback cannot build a drawer for a
        // destroyed activity.
        pharmacySubscription.dispose()
    }

    public override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
        updateNavigation()
    }

    /**
     * determine the currently visible [NavigationItem].
     */
    fun getCurrentNavigation(): NavigationItem {
        // The current fragment's item is used only when the fragment is a BaseFragment whose item
        // is not NO_NAVIGATION. Otherwise defaultNavigation is used, which returns NO_NAVIGATION
        // here but may be overridden.
        val f = supportFragmentManager.currentFragment()
        return if (f is BaseFragment && f.getNavigationItem() != NO_NAVIGATION) {
            f.getNavigationItem()
        } else {
            defaultNavigation()
        }
    }

    open val isToolbarEnabled: Boolean
        get() = toolbarEnabled

    private fun applyDrawer(activity: ToolbarBaseActivity,
                            contentLayout: ViewGroup, pharmacyDetails: PharmacyDetails,
                            icon: MaterialMenuDrawable.IconState,
                            savedInstanceState: Bundle?) {
        navigationDrawer.setupDrawer(activity, contentLayout, pharmacyDetails, icon, savedInstanceState)
        onNavigationDrawerReady(navigationDrawer)
    }

    @CallSuper
    protected open fun onNavigationDrawerReady(navigationDrawer: DrawerController) {
        applyTitleStyle(R.style.Title)
        // Applies an item that updateNavigation stored while the drawer was still being built,
        // then clears it so it is selected only once.
        if (pendingNavigation != null) {
            navigationDrawer.drawer?.setSelection(pendingNavigation!!.identifier, false)
            pendingNavigation = null
        }
    }

    private fun applyTitleStyle(@StyleRes res: Int) {
        navigationDrawer.titleView?.apply {
            // TODO: Compat
            setTextAppearance(this@ToolbarBaseActivity, res)
            setTextColor(themer.toolbarContentColor)
        }
    }

    private fun subscribeLoadPharmacy() {
        // Disposing first means a repeated call keeps only the newest load.
        pharmacySubscription.dispose()
        pharmacySubscription = pharmacyManager.getPharmacy().observableIoMain().toObservable().subscribe({ pharmacy ->
            (findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup?)?.also {
                if (isToolbarEnabled) setupDrawer(this@ToolbarBaseActivity, it, pharmacy)
            }
        }, ErrorReport("Error in subscribeLoadPharmacy"))
    }

    /**
     * Sets up the navigation drawer.
     */
    @CallSuper
    open fun setupDrawer(activity: ToolbarBaseActivity,
                         contentLayout: ViewGroup,
                         pharmacyDetails: PharmacyDetails,
                         icon: MaterialMenuDrawable.IconState = MaterialMenuDrawable.IconState.ARROW,
                         savedInstanceState: Bundle? = null) {
        applyDrawer(activity, contentLayout, pharmacyDetails, icon, savedInstanceState)
    }

    private var viewCache: HashMap<Int, View?>? = null

    /**
     * find view and cache it.
     */
    open fun findViewCached(id: Int): View? =
            (viewCache ?: HashMap<Int, View?>().apply { viewCache = this })[id] ?: findViewById<View>(id).also { viewCache!![id] = it }

    override fun setTitle(title: CharSequence) {
        // The title goes to the drawer's title view first, then to the layout's toolbar_title
        // view, and only when neither exists to the framework title. In the first two cases the
        // framework title is set blank at the end, so the text is not shown twice.
        if (navigationDrawer.titleView != null) navigationDrawer.titleView?.text = title.toString()
        else {
            if (findViewCached(ViewIds.toolbar_title) as TextView? == null) {
                super.setTitle(title)
                return
            }
            (findViewCached(ViewIds.toolbar_title) as TextView).text = title
            (findViewCached(ViewIds.toolbar_title) as TextView).setTextColor(themer.toolbarContentColor)
        }
        super.setTitle("")
    }

    fun addToolbarView(view: View) {
        navigationDrawer.toolbar?.addView(view)
    }

    fun removeToolbarView(view: View) {
        navigationDrawer.toolbar?.removeView(view)
    }

    fun navigateUp() {
        // Sends the home button through onBackPressed, so an open drawer gets the first chance to
        // handle it.
        onBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                navigateUp()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    open fun defaultNavigation() = NO_NAVIGATION

    fun updateNavigation() {
        // NO_NAVIGATION leaves the title and drawer untouched. Before the pharmacy load has built
        // the drawer, drawer is null, so the item waits in pendingNavigation.
        getCurrentNavigation().takeIf { it != NO_NAVIGATION }?.also { navigation ->
            toolbarTitleHandler.updateTitle(navigation)
            if (isToolbarEnabled) {
                if (navigationDrawer.drawer == null) {
                    pendingNavigation = navigation
                } else {
                    navigationDrawer.selectDrawerItem(navigation.identifier, false)
                }
            }
        }
    }

    override fun onBackPressed() {
        // The drawer reports whether it handled the press, and the default back behaviour runs
        // only when it did not.
        if (!navigationDrawer.onBackPressed()) {
            super.onBackPressed()
        }
    }
}
