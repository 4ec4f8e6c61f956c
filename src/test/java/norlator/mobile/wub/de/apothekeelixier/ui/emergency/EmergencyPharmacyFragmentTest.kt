/*
 * Tests the emergency pharmacy screen, reached from the drawer with location permission granted
 * and a simulated position. @Before opens the screen and switches it from the map to the list, so
 * every test starts on the list. listed lays out the RecyclerView and reads its titles, and
 * answered fetches the same server reply the app got and checks that it is sorted nearest first.
 * One test taps into the details screen and checks its fields and its call and directions intents.
 * The other searches by postal code and expects a known code to list pharmacies and an unknown one
 * to show a toast.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.emergency

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import mobile.wub.de.StBartholomaeusApotheke.R
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.emergency.EmergencyPharmacy
import norlator.mobile.wub.de.apothekeelixier.ui.BackendTest
import norlator.mobile.wub.de.apothekeelixier.ui.EmergencyDetailsPharmacyActivity
import norlator.mobile.wub.de.apothekeelixier.ui.UiDriver.waitUntil
import norlator.mobile.wub.de.apothekeelixier.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.URL

/** Emergency pharmacies near me, from the drawer item through MainActivity. */
@RunWith(RobolectricTestRunner::class)
class EmergencyPharmacyFragmentTest : BackendTest() {

    /**
     * The application context, used for system services and strings.
     */
    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var activity: MainActivity

    @Before
    fun openEmergencyScreen() {
        // Permissions are granted before the screen starts, so the app can read the simulated
        // location at once.
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // The device is at Berlin Alexanderplatz.
        shadowOf(context.getSystemService(LocationManager::class.java))
            .simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 52.5219; longitude = 13.4132 })
        // The drawer item is chosen by its title string.
        val intent = MainActivity.createIntent(context, context.getString(R.string.new_nav_section_1_item_4), false)
        activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // Phones open on the map; the list is one menu tap away.
        waitUntil { activity.supportFragmentManager.fragments.firstOrNull()?.childFragmentManager?.fragments?.isNotEmpty() == true }
        // Switches from the map to the list, which every test reads.
        shadowOf(activity).clickMenuItem(R.id.changePharmacyShowList)
    }

    @Test
    fun locationListsOnDutyPharmaciesNearestFirstAndTapOpensDetails() {
        waitUntil { listed().isNotEmpty() }
        // The list must match, name by name, the reply to the request made at the simulated
        // latitude.
        assertEquals(answered("latitude=52.5219"), listed())
        list().getChildAt(0).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(EmergencyDetailsPharmacyActivity::class.java.name, started.component?.className)
        // Details open on the tapped pharmacy; their pane shows once the map is ready.
        val details = Robolectric.buildActivity(EmergencyDetailsPharmacyActivity::class.java, started).setup().get()
        // The pharmacy that the single details fragment received, which the checks below compare
        // against.
        val shown = details.supportFragmentManager.fragments.single().arguments!!.getParcelable<EmergencyPharmacy>("PHARMACY_KEY")!!
        // Idling lets the pane show, which happens once the map is ready.
        shadowOf(Looper.getMainLooper()).idle()
        fun text(id: Int) = details.findViewById<TextView>(id).text.toString()
        assertEquals(listed()[0], text(R.id.emergency_pharmacy_name))
        assertEquals("${shown.street} ${shown.postalCode} ${shown.city}", text(R.id.emergency_pharmacy_address))
        assertTrue(text(R.id.emergency_pharmacy_open_hours).matches(Regex("Notdienst von .+ Uhr bis .+ Uhr")))
        // A missing homepage expects either a hidden field or empty text. A present one must be
        // shown with exactly that text. The email check below follows the same rule.
        assertEquals(shown.homepage ?: "", text(R.id.uiEmergencyWebsite).takeIf { details.findViewById<View>(R.id.uiEmergencyWebsite).isShown } ?: "")
        assertEquals(shown.email ?: "", text(R.id.uiEmergencyEmail).takeIf { details.findViewById<View>(R.id.uiEmergencyEmail).isShown } ?: "")
        details.findViewById<View>(R.id.uiPharmacyPhone).performClick()
        // Tapping the phone opens a tel: URI with the pharmacy's number.
        assertEquals("tel:${shown.phone}", shadowOf(details).nextStartedActivity.data.toString())
        details.findViewById<View>(R.id.uiPharmacyDirections).performClick()
        // Directions open a geo: URI that starts with the pharmacy's coordinates.
        assertTrue(shadowOf(details).nextStartedActivity.data.toString().startsWith("geo:${shown.latitude},${shown.longitude}"))
    }

    @Test
    fun postalCodeIsSearchedAndUnknownOneShowsError() {
        waitUntil { listed().isNotEmpty() }
        searchZip("80331")
        // Postal code 80331 must make the app search at latitude 48.1351.
        waitUntil { server.requests().any { "latitude=48.1351" in it } }
        waitUntil { listed() == answered("latitude=48.1351") }
        searchZip("99999")
        // An unknown postal code must end in the "not found" toast.
        waitUntil { ShadowToast.getTextOfLatestToast() == context.getString(R.string.no_emergency_pharmacy_for_code_found) }
    }

    /**
     * findViewById returns null until the list is in the view hierarchy, which listed handles.
     */
    private fun list() = activity.findViewById<RecyclerView>(R.id.uiEmergencyPharmacyList)

    private fun listed(): List<String> {
        val list = list() ?: return emptyList()
        // Forces a measure and layout at 1080×4000 px, so the RecyclerView attaches rows and
        // childCount counts them.
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.listRowTitle).text.toString() }
    }

    /** The names the stand-in answered to the app's emergency search at that place, checked nearest first. */
    private fun answered(place: String): List<String> {
        val request = server.requests().last { it.contains("emergencyPharmacySearch") && place in it }
        val xml = URL(server.baseUrl() + request.substringAfter(" /")).readText()
        val distances = Regex("<distance>(\\d+)</distance>").findAll(xml).map { it.groupValues[1].toInt() }.toList()
        // The distances must already be ascending, which is what makes the answer nearest first.
        assertEquals(distances.sorted(), distances)
        return Regex("<result><name>([^<]*)</name>").findAll(xml).map { it.groupValues[1] }.toList()
    }

    /**
     * Types the postal code and sends the search action the keyboard's search key would send.
     */
    private fun searchZip(zip: String) {
        activity.findViewById<EditText>(R.id.zip_edit_text).apply {
            setText(zip)
            onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        }
    }
}
