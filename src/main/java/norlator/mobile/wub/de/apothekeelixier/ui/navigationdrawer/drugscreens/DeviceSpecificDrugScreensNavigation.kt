package norlator.mobile.wub.de.apothekeelixier.ui.navigationdrawer.drugscreens

/**
 * Opens the drug screens: on phones each as its own page, on tablets as a tab of DrugsFragment.
 */
interface DeviceSpecificDrugScreensNavigation {

    fun showInteractions()

    fun showLeaflet()

    fun showMyDrugs()

    fun showPreorder()

    fun showReminders()
}
