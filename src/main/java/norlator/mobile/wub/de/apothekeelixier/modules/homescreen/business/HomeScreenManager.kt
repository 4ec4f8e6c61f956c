package norlator.mobile.wub.de.apothekeelixier.modules.homescreen.business

import android.view.View
import android.view.ViewGroup
import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.HomeScreen
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacyDetails

/**
 * A service responsible for management of the home screen data and view tree.
 * Provides an APi for loading and obtaining homescreen data and view.
 */
interface HomeScreenManager {

    /**
     * Returns style and home screen related resources [HomeScreen].
     */
    fun getHomeScreen(): HomeScreen?

    /**
     * Initialises the home screen. Reads the available data and resources and builds it into a view tree.
     * @param pharmacy the pharmacy for which the home screen is built.
     * @param availableWidth available space
     * @param availableHeight available space
     * @param parent a [ViewGroup] object, in which the home screen will be placed.
     */
    fun initHomeScreen(pharmacy: PharmacyDetails, availableHeight: Int, availableWidth: Int, parent: ViewGroup): View

}
