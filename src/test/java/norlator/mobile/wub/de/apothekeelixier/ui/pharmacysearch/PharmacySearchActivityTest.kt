/*
 * Tests choosing or changing the pharmacy in PharmacySearchActivity against the test server. Each
 * test gets a fresh activity switched to its list mode, then types a query and reads the result
 * titles. The tests cover selecting a subscribed pharmacy, which restarts the app on it, and the
 * request parameters of each query kind. They also cover the map's visible region, a blank query
 * that must send nothing, the interest request for an unsubscribed pharmacy, and a search near a
 * simulated device location. The search, results and openResult helpers share the activity field.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.pharmacysearch

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import mobile.wub.de.StBartholomaeusApotheke.R
import norlator.mobile.wub.de.apothekeelixier.ui.BackendTest
import norlator.mobile.wub.de.apothekeelixier.ui.UiDriver
import norlator.mobile.wub.de.apothekeelixier.ui.UiDriver.find
import norlator.mobile.wub.de.apothekeelixier.ui.UiDriver.idle
import norlator.mobile.wub.de.apothekeelixier.ui.UiDriver.waitUntil
import norlator.mobile.wub.de.apothekeelixier.ui.start.StartActivity
import norlator.mobile.wub.de.apothekeelixier.ui.start.StartActivityTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Choose or change my pharmacy, from PharmacySearchActivity against the back-end stand-in. */
@RunWith(RobolectricTestRunner::class)
class PharmacySearchActivityTest : BackendTest() {

    /**
     * JUnit builds a new test instance for each test, so every test starts with its own activity
     * already showing the list.
     */
    private val activity = Robolectric.buildActivity(PharmacySearchActivity::class.java).setup().get()
        .also { shadowOf(it).clickMenuItem(R.id.changePharmacyShowList); idle(5) }

    @Test
    fun selectingSubscribedPharmacyStoresItAndRestarts() {
        // Marking the pharmacy subscribed is what makes the select-as-new button appear rather
        // than the interest request.
        server.markSubscribed("100003")
        shadowOf(activity).clickMenuItem(R.id.search_help_menu)
        // The help menu item must start the help activity before the search goes on.
        waitUntil { shadowOf(activity).nextStartedActivity?.component?.className == PharmacySearchHelpActivity::class.java.name }
        search("80331")
        waitUntil { results() == listOf("Apotheke am Marienplatz") }
        openResult(0)
        waitUntil { activity.findViewById<View>(R.id.uiPharmacySelectAsNew)?.isShown == true }
        activity.findViewById<View>(R.id.uiPharmacySelectAsNew).performClick()
        // Selecting the pharmacy starts StartActivity, the restart of the app.
        waitUntil { shadowOf(activity).nextStartedActivity?.component?.className == StartActivity::class.java.name }
        // The restarted app runs on the selected pharmacy.
        StartActivityTest.startedBy(Robolectric.buildActivity(StartActivity::class.java).setup().get())
        // The restarted app fetching pharmacy 100003 shows that the selection was stored.
        assertTrue(server.requests().any { it.startsWith("GET /dataApi/v3/pharmacies/100003") })
    }

    @Test
    fun eachQueryKindAndMapRegionReachTheSearchAndBlankIsNotSent() {
        server.markSubscribed("253886")
        val cases = listOf(
            Triple("Linden", "name=Linden", listOf("Linden-Apotheke")),
            // Subscribers first, ahead of the stand-in's order by name.
            Triple("10117", "postalCode=10117", listOf("St. Bartholomäus Apotheke", "Linden-Apotheke")),
            Triple("ROSE", "code=ROSE", listOf("Rosen-Apotheke")))
        // Each query must bring the expected names and send its own query parameter to the search.
        for ((query, param, names) in cases) {
            search(query)
            waitUntil(query) { results() == names }
            assertTrue(server.requests().any { it.startsWith("GET /dataApi/v3/pharmacies?") && param in it })
        }
        // On the map the user moves elsewhere: its visible region is searched.
        shadowOf(activity).clickMenuItem(R.id.changePharmacyShowMap)
        // Moving the camera to these bounds sets the map's visible region that the next list
        // search uses.
        UiDriver.waitFor("map") { activity.supportFragmentManager.find<SupportMapFragment>() }
            .getMapAsync { it.moveCamera(CameraUpdateFactory.newLatLngBounds(LatLngBounds(LatLng(48.125, 11.55), LatLng(48.145, 11.60)), 0)) }
        shadowOf(activity).clickMenuItem(R.id.changePharmacyShowList)
        waitUntil { results() == listOf("Apotheke am Marienplatz") }
        // The bounds' centre latitude is (48.125 + 48.145) / 2 = 48.135, so the request's latitude
        // starts with 48.13 and a radius is sent.
        assertTrue(server.requests().any { "latitude=48.13" in it && "radius=" in it })
        val before = server.requests().size
        // A blank query must add no request to the server's log.
        search("")
        assertEquals(before, server.requests().size)
    }

    @Test
    fun unsubscribedPharmacyOffersOnlyInterest() {
        // Without markSubscribed in this test the Rosen pharmacy is not subscribed, so only the
        // interest request is offered.
        search("Rosen")
        waitUntil { results() == listOf("Rosen-Apotheke") }
        openResult(0)
        val request = { activity.findViewById<View>(R.id.uiPharmacyRequestInterest) }
        waitUntil { request()?.isShown == true }
        assertFalse(activity.findViewById<View>(R.id.uiPharmacySelectAsNew).isShown)
        request().performClick()
        waitUntil { activity.findViewById<View>(R.id.uiChangePharmacyInterestSentThanks).isShown }
        // The server records the interest under the pharmacy's id 100006.
        assertEquals(listOf("100006"), server.interests())
    }

    @Test
    fun loadedMapSearchesNearTheDevice() {
        // With both location permissions and a simulated GPS fix, a newly set-up activity searches
        // around that position.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java))
            .simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 48.1372; longitude = 11.5755 })
        Robolectric.buildActivity(PharmacySearchActivity::class.java).setup()
        waitUntil { server.requests().any { it.startsWith("GET /dataApi/v3/pharmacies?") && "latitude=48.137" in it } }
    }

    private fun search(query: String) {
        activity.findViewById<EditText>(R.id.uiChangePharmacySearchInput).apply {
            setText(query)
            // Sending the search editor action stands for the keyboard's search key; the looper
            // then runs five times.
            onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        }
        idle(5)
    }

    private fun results(): List<String> {
        val list = activity.findViewById<RecyclerView>(R.id.uiChangePharmacyRecycler) ?: return emptyList()
        // The list is measured and laid out by hand on a 1080 by 4000 pixel area so the
        // RecyclerView creates its row views before they are read.
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        // Children without a title view are skipped, so only result rows count.
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.uiPharmacyResultTitle)?.text?.toString() }
    }

    /**
     * The index counts only rows with a title view, in the same order results returns them.
     */
    private fun openResult(index: Int) {
        val list = activity.findViewById<RecyclerView>(R.id.uiChangePharmacyRecycler)
        (0 until list.childCount).map { list.getChildAt(it) }
            .filter { it.findViewById<View>(R.id.uiPharmacyResultTitle) != null }[index].performClick()
        idle(5)
    }
}
