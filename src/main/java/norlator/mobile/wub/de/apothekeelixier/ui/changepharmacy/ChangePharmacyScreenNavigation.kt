package norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy

import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacySearch

/**
 * Navigation inside the pharmacy change screen: the list or map, the details of one pharmacy, and
 * the restart once a pharmacy was selected.
 */
interface ChangePharmacyScreenNavigation {

    val displaysPharmacyDetails: Boolean

    fun displayPharmacy(pharmacy: PharmacySearch)

    /**
     * Returns whether details were shown and have been hidden.
     */
    fun hidePharmacyDetails(): Boolean

    fun restartApp()

    fun showList()

    fun showMap()
}
