package norlator.mobile.wub.de.apothekeelixier.ui.drugs.pager

import android.app.Activity
import androidx.viewpager.widget.ViewPager

/**
 * Rebuilds the activity's options menu when the page changes, so the menu follows the page shown
 *
 * @param activity The activity whose options menu belongs to the pages
 */
class ActivityPageListener(private val activity: Activity) : ViewPager.SimpleOnPageChangeListener() {

    override fun onPageSelected(position: Int) {
        activity.invalidateOptionsMenu()
    }
}
