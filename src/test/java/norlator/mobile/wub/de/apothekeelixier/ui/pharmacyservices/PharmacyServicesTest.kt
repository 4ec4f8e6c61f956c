/*
 * Drives the pharmacy services screen in Robolectric against the test backend for one customer
 * number, and checks what its list shows. open() starts the main activity on the drawer's pharmacy
 * item and idles. It then goes through the outer services fragment's child fragments to reach the
 * list fragment's RecyclerView, which both tests read. The second test switches the customer's
 * services off on the server and switches them back on before retrying. resetBackend turns them on
 * again after every test, so the switch cannot carry over into another test.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.pharmacyservices

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import mobile.wub.de.StBartholomaeusApotheke.R
import androidx.recyclerview.widget.RecyclerView
import norlator.mobile.app.de.apothekeelixier.ViewIds
import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.NavigationItem
import norlator.mobile.wub.de.apothekeelixier.ui.BackendTest
import norlator.mobile.wub.de.apothekeelixier.ui.UiDriver.assertShownBelow
import norlator.mobile.wub.de.apothekeelixier.ui.UiDriver.tap
import norlator.mobile.wub.de.apothekeelixier.ui.customview.ExpandableItem
import norlator.mobile.wub.de.apothekeelixier.ui.UiDriver.idle
import norlator.mobile.wub.de.apothekeelixier.ui.UiDriver.openMain
import norlator.mobile.wub.de.apothekeelixier.ui.pharmacyservices.models.PharmacyServiceGroupHeader
import norlator.mobile.wub.de.apothekeelixier.ui.pharmacyservices.models.PharmacyServiceItem
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.TypedViewHolderAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The pharmacy's service catalogue, by group, from the drawer's "pharmacy" item. */
@RunWith(RobolectricTestRunner::class)
class PharmacyServicesTest : BackendTest(CUSTOMER) {

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun catalogueShowsEachGroupWithItsServicesAndATapShowsDetails() {
        val list = open()
        // Each adapter item is turned into a string, and group headers get a "# " prefix, so one
        // comparison checks both the grouping and the order; an item that is neither a header nor
        // a PharmacyServiceItem fails the cast.
        val rows = (list.adapter as TypedViewHolderAdapter<*>).items.map {
            if (it is PharmacyServiceGroupHeader) "# " + it.groupName else (it as PharmacyServiceItem).name
        }
        assertEquals(listOf("# Beratung", "Medikationsanalyse", "# Messungen", "Blutdruckmessung", "Blutzuckermessung",
            "# Service", "Botendienst", "Verleih von Milchpumpen"), rows)

        // Only attached child views are searched, so the row must be laid out within the screen
        // size set by the Config qualifiers; if it is not, first() throws NoSuchElementException.
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(ViewIds.service_name)?.text == "Blutdruckmessung" }
        val details = row.findViewById<TextView>(ViewIds.uiPharmacyServiceLiExpandedContent)!!
        // Details start collapsed; the tap, followed by idling, is what makes them visible and
        // fills their text.
        assertEquals(View.GONE, details.visibility)
        row.tap()
        idle(5)
        assertEquals("Wir messen Ihren Blutdruck kostenlos und ohne Termin.", details.text.trim())
        assertShownBelow((row as ExpandableItem).headerView, details)
        // The rows after it stay on screen.
        val next: View? = list.getChildAt(list.indexOfChild(row) + 1)
        // The next row's top must be above the list's bottom edge, so expanding the row has not
        // pushed every following row off screen.
        assertTrue(next != null && next.top < list.height)
    }

    @Test
    fun emptyCatalogueLeavesTheListEmptyAndOffersARetry() {
        server.setServicesOffered(CUSTOMER, false)
        val list = open()
        // The adapter stays at zero items: nothing from the failed load is shown.
        assertEquals(0, list.adapter!!.itemCount)
        // The catalogue's item list is required, so an empty one is reported as a failed load.
        val retry = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.need_connection),
            retry.findViewById<TextView>(android.R.id.message)!!.text)
        server.setServicesOffered(CUSTOMER, true)
        retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle(20)
        // Eight items, as in the first test: three group headers plus five services.
        assertEquals(8, list.adapter!!.itemCount)
    }

    @After
    fun resetBackend() = server.setServicesOffered(CUSTOMER, true)

    private fun open(): RecyclerView {
        // Idles before searching the fragment managers, so the drawer navigation and the first
        // load have run.
        val activity = openMain(NavigationItem.PHARMACY).also { idle(40) }
        val services = activity.supportFragmentManager.fragments.filterIsInstance<PharmacyServicesFragment>().single()
        // single() throws when there is no matching fragment or more than one.
        return services.childFragmentManager.fragments.filterIsInstance<PharmacyServicesListFragment>().single().requireView().findViewById(ViewIds.list)!!
    }

    companion object {
        private const val CUSTOMER = "253886"
    }
}
