/*
 * Opens MainActivity for the planner. It passes the planner navigation item's title, which the
 * injected context resolves from a string resource.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.favourites

import android.content.Context
import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.NavigationItem
import norlator.mobile.wub.de.apothekeelixier.ui.main.MainActivity
import javax.inject.Inject

class PlannerNavigator @Inject constructor(private val context: Context) {
    fun openPlanner() {
        MainActivity.start(
            context,
            context.getString(NavigationItem.PLANNER.titleRes)
        )
    }
}
