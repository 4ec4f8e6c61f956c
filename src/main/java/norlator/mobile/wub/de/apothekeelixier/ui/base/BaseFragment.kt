package norlator.mobile.wub.de.apothekeelixier.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.drawerlayout.widget.DrawerLayout
import dagger.android.support.DaggerFragment
import norlator.mobile.app.de.apothekeelixier.ViewIds
import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.NavigationItem
import norlator.mobile.wub.de.apothekeelixier.tracking.TrackingController
import norlator.mobile.wub.de.apothekeelixier.ui.ThemeColorizer
import norlator.mobile.wub.de.apothekeelixier.ui.widgets.LoadingLayout
import javax.inject.Inject

/**
 * With the default -1, onCreateView returns null and the subclass supplies its own view.
 */
abstract class BaseFragment(private val layoutResId: Int = -1) : DaggerFragment() {

    @Inject
    lateinit var trackingManager: TrackingController

    @Inject
    lateinit var themer: ThemeColorizer

    /**
     * The drawer entry this screen stands for. NO_NAVIGATION leaves title and drawer selection to
     * the activity's default.
     */
    open fun getNavigationItem(): NavigationItem = NavigationItem.NO_NAVIGATION

    /**
     * The activity this screen is shown in; every screen lives in a BaseActivity.
     */
    fun hostActivity(): BaseActivity = requireActivity() as BaseActivity

    /**
     * Shows or hides the spinner of the screen's LoadingLayout (loading_layout), if its layout has
     * one.
     */
    fun setLoading(loading: Boolean) {
        view?.findViewById<LoadingLayout>(ViewIds.loading_layout)?.setLoadingVisible(loading)
    }

    /**
     * Lets the user open the navigation drawer by swiping, or locks it closed.
     */
    fun setNavigationDrawerEnabled(enabled: Boolean) {
        (activity as? ToolbarBaseActivity)?.navigationDrawer?.drawer?.drawerLayout?.setDrawerLockMode(
            if (enabled) DrawerLayout.LOCK_MODE_UNLOCKED else DrawerLayout.LOCK_MODE_LOCKED_CLOSED
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        if (layoutResId != -1) inflater.inflate(layoutResId, container, false) else null
}
