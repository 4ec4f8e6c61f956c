/*
 * Tests the home screen for one pharmacy: its bundled and downloaded styles, its widgets, and the
 * news and offers sections. start opens the main screen and idles. home switches to another drawer
 * item and back, so the home fragment is built again with the newest downloaded style. widget
 * finds a widget's view by its WidgetKind tag, and text reads that view's text or its body text.
 * Tests change backend features, the published style and the default time zone. @After resets the
 * first two and a finally block restores the zone, so the next test starts from the same state.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.homescreen

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import norlator.mobile.app.de.apothekeelixier.ViewIds
import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.NavigationItem
import norlator.mobile.wub.de.apothekeelixier.modules.norlator.domain.widgets.Widget.WidgetKind
import norlator.mobile.wub.de.apothekeelixier.ui.BackendTest
import norlator.mobile.wub.de.apothekeelixier.ui.UiDriver.assertShownBelow
import norlator.mobile.wub.de.apothekeelixier.ui.UiDriver.tap
import norlator.mobile.wub.de.apothekeelixier.ui.customview.ExpandableItem
import norlator.mobile.wub.de.apothekeelixier.ui.UiDriver.idle
import norlator.mobile.wub.de.apothekeelixier.ui.UiDriver.openMain
import norlator.mobile.wub.de.apothekeelixier.ui.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.time.DayOfWeek
import java.time.Instant
import java.time.ZoneOffset
import java.util.TimeZone

/** The home screen in the pharmacy's downloaded style, its widgets, news and offers. */
@RunWith(RobolectricTestRunner::class)
class HomeScreenTest : BackendTest(CUSTOMER) {

    /**
     * Runs on a 360×640 dp xxhdpi screen, as set by the qualifiers.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun homeShowsPharmacyStyleNewsOffersAndWidgetsOpenTheirScreens() {
        val activity = start()
        // The bundled style first, with the pharmacy's address; the style downloads meanwhile.
        assertTrue(text(widget(activity, WidgetKind.INFO)).startsWith("St. Bartholomäus Apotheke\nFriedrichstraße 120"))
        // After a rebuild with the downloaded style, the info widget is gone and the opening hours
        // show.
        home(activity)
        assertNull(widget(activity, WidgetKind.INFO))
        assertTrue(text(widget(activity, WidgetKind.OPENING_HRS)).contains("08:00 – 18:30"))
        val master = widget(activity, WidgetKind.MASTER)!!
        // News must hold 1 to 5 items and offers 1 to 10.
        assertTrue(master.findViewById<RecyclerView>(ViewIds.uiMasterWidgetNewsRecycler)!!.adapter!!.itemCount in 1..5)
        assertTrue(master.findViewById<RecyclerView>(ViewIds.uiMasterWidgetOffersRecycler)!!.adapter!!.itemCount in 1..10)
        // A tap on a section's header opens it: its list shows under the header.
        for (id in listOf(ViewIds.uiMasterWidgetNewsRecycler, ViewIds.uiMasterWidgetOffersRecycler)) {
            val list = master.findViewById<RecyclerView>(id)!!
            // Each list sits directly in the ExpandableItem whose header is tapped.
            val section = list.parent as ExpandableItem
            section.tap()
            idle(5)
            assertShownBelow(section.headerView, list)
        }

        widget(activity, WidgetKind.INTER_CHECK)!!.performClick()
        idle(10)
        // The interaction check widget switches the drawer to interactions.
        assertEquals(NavigationItem.INTERACTIONS, activity.getCurrentNavigation())
    }

    @Test
    fun newerStyleReplacesTheDownloadedOneAndAnIncompatibleOneIsRefused() {
        val activity = start()
        home(activity)
        // Both builds after publishing are needed, so that one build can download the new style
        // and a later one use it.
        server.publishStyle("1717300000000", "1.0.8")
        home(activity)
        home(activity)
        // Downloaded styles are stored under filesDir/homeScreenStyle/<timestamp>/homescreen.json.
        val styles = File(activity.filesDir, "homeScreenStyle")
        assertTrue(File(styles, "1717300000000/homescreen.json").exists())
        assertTrue(text(widget(activity, WidgetKind.OPENING_HRS)).isNotEmpty())

        // Counts style downloads so far, to show that the 1.1.0 style is never fetched.
        val downloads = server.requests().count { it.startsWith("GET /dataApi/v3/pharmacies/$CUSTOMER/appStyle") }
        server.publishStyle("1717400000000", "1.1.0")
        home(activity)
        home(activity)
        // The refused style leaves no folder behind, and the download count stays the same.
        assertFalse(File(styles, "1717400000000").exists())
        assertEquals(downloads, server.requests().count { it.startsWith("GET /dataApi/v3/pharmacies/$CUSTOMER/appStyle") })
    }

    @Test
    fun widgetsTheConfigSwitchesOffAreLeftOutOrShowOnlyTheirImage() {
        // Both features are switched back on in @After.
        server.setFeature(CUSTOMER, "openingHours", false)
        server.setFeature(CUSTOMER, "interactionCheck", false)
        val activity = start()
        home(activity)
        assertNull(widget(activity, WidgetKind.OPENING_HRS))
        val check = widget(activity, WidgetKind.INTER_CHECK)!!
        // With its feature off, the interaction check widget still shows, but with an empty
        // heading and no click listener.
        assertEquals("", text(check.findViewById(ViewIds.hs_widget_heading_text)))
        assertFalse(check.hasOnClickListeners())
    }

    @Test
    fun emergencyHintShowsOnlyWhileThePharmacyIsClosed() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locations = shadowOf(app.getSystemService(LocationManager::class.java))
        // A last known network location, so the app has a position for the emergency hint.
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        locations.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, Location(LocationManager.NETWORK_PROVIDER).apply { latitude = 52.52; longitude = 13.40 })
        // Saved, so the finally block can restore the default zone the test changes.
        val zone = TimeZone.getDefault()
        try {
            // The device's clock at 3 at night (closed), then at noon on a working day (open).
            for ((hour, hint) in listOf(3 to true, 12 to false)) {
                TimeZone.setDefault(zoneWhereItIs(hour))
                // A fresh start for each hour, so the widget is built under the zone just set.
                val emergency = text(widget(start(), WidgetKind.EMERGENCY))
                // The hour is put in the message, so a failure shows which case broke.
                assertEquals("$hour: $emergency", hint, emergency.isNotEmpty())
            }
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    /** A fixed-offset zone in which it is now [hour] o'clock on a day the pharmacy opens (Monday to Saturday). */
    private fun zoneWhereItIs(hour: Int): TimeZone = (-12 * 60..14 * 60 step 30).asSequence()
        .map { ZoneOffset.ofTotalSeconds(it * 60) }
        .first { Instant.now().atOffset(it).let { now -> now.hour == hour && now.dayOfWeek != DayOfWeek.SUNDAY } }
        .let { TimeZone.getTimeZone(it) }

    @After
    fun resetBackend() {
        server.setFeature(CUSTOMER, "openingHours", true)
        server.setFeature(CUSTOMER, "interactionCheck", true)
        server.publishStyle("1717200000000", "1.0.8")
    }

    /**
     * Returns null when no view carries that kind's tag, meaning the widget was left out. single()
     * expects exactly one home fragment.
     */
    private fun widget(activity: MainActivity, kind: WidgetKind): View? =
        activity.supportFragmentManager.fragments.filterIsInstance<HomeScreenFragment>().single().requireView().findViewWithTag(kind)

    /**
     * Uses the view itself when it is a TextView, otherwise its body text child. A null view or a
     * missing text gives "".
     */
    private fun text(view: View?) = (view as? TextView ?: view?.findViewById(ViewIds.hs_widget_body_text))?.text?.toString().orEmpty()

    /** Opens another screen and then home again, as the drawer does; each home build applies the style last downloaded. */
    private fun home(activity: MainActivity) {
        // Leaving home and coming back makes the fragment build again.
        activity.navigationDrawer.selectDrawerItem(NavigationItem.LEAFLET.identifier, true)
        idle(10)
        activity.navigationDrawer.selectDrawerItem(NavigationItem.HOMESCREEN.identifier, true)
        idle(30)
    }

    /**
     * openMain followed by idle(40), before any widget is read.
     */
    private fun start() = openMain().also { idle(40) }

    companion object {
        /**
         * The pharmacy id given to BackendTest, and used in the style path and the feature
         * switches.
         */
        private const val CUSTOMER = "253886"
    }
}
