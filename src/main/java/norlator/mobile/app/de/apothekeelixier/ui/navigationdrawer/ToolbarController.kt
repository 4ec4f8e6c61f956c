package norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import com.balysv.materialmenu.MaterialMenuDrawable
import com.mikepenz.materialdrawer.Drawer
import norlator.mobile.wub.de.apothekeelixier.ui.ThemeColorizer

/**
 * Makes the drawer's toolbar the action bar, so its navigation button reaches the activity as the
 * home item, and shows the given icon there. While the drawer or side panel is open the icon
 * shows an arrow, and it returns to the given icon once closed.
 */
class ToolbarController(private val themer: ThemeColorizer) {

    fun applyDrawerLayout(activity: AppCompatActivity,
                          toolbar: Toolbar?,
                          drawerLayout: DrawerLayout,
                          icon: MaterialMenuDrawable.IconState) {
        val menuDrawable = applyToolbar(activity, toolbar, icon) ?: return
        drawerLayout.addDrawerListener(IconStateListener(menuDrawable, icon))
    }

    fun applySidePanelDrawer(activity: AppCompatActivity,
                             toolbar: Toolbar?,
                             drawer: Drawer,
                             sidePanel: CrossfaderController,
                             icon: MaterialMenuDrawable.IconState) {
        val menuDrawable = applyToolbar(activity, toolbar, icon) ?: return
        sidePanel.addDrawerListener(IconStateListener(menuDrawable, icon))
    }

    /**
     * Without a toolbar nothing is changed and null is returned.
     */
    private fun applyToolbar(activity: AppCompatActivity,
                             toolbar: Toolbar?,
                             icon: MaterialMenuDrawable.IconState): MaterialMenuDrawable? {
        toolbar ?: return null
        activity.setSupportActionBar(toolbar)
        val menuDrawable = MaterialMenuDrawable(activity, themer.toolbarContentColor, MaterialMenuDrawable.Stroke.THIN)
        menuDrawable.iconState = icon
        toolbar.navigationIcon = menuDrawable
        return menuDrawable
    }

    private class IconStateListener(
        private val menuDrawable: MaterialMenuDrawable,
        private val closedIcon: MaterialMenuDrawable.IconState
    ) : DrawerLayout.SimpleDrawerListener() {

        override fun onDrawerOpened(drawerView: View) {
            menuDrawable.animateIconState(MaterialMenuDrawable.IconState.ARROW)
        }

        override fun onDrawerClosed(drawerView: View) {
            menuDrawable.animateIconState(closedIcon)
        }
    }
}
