/*
 * Opens screens of the settings drawer section, each time in a new MainActivity, and finds the
 * shown screen as the single child of the one MasterSettingsFragment. One test toggles the
 * data-usage switch on and off across visits and checks trackServices on the fragment's
 * trackingManager. The other reads the HTML loaded into the privacy WebView and the mail intent
 * that the feedback entry starts through a chooser.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.backup

import android.content.Intent
import android.os.Build
import android.webkit.WebView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import mobile.wub.de.StBartholomaeusApotheke.R
import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.NavigationItem
import norlator.mobile.wub.de.apothekeelixier.ui.BackendTest
import norlator.mobile.wub.de.apothekeelixier.ui.UiDriver.idle
import norlator.mobile.wub.de.apothekeelixier.ui.UiDriver.openMain
import norlator.mobile.wub.de.apothekeelixier.ui.injection.TrackingFragment
import norlator.mobile.wub.de.apothekeelixier.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Settings reached from the drawer: data usage, privacy text, feedback mail. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest : BackendTest(CUSTOMER) {

    @Test
    fun dataUsageSwitchIsStoredAndObeyed() {
        // Each call opens a new activity, so every visit reads the stored switch state afresh.
        fun tracking() = find(start(NavigationItem.SETTINGS_DATA_USAGE), TrackingFragment::class.java)
        fun switch(screen: TrackingFragment) = screen.requireView().findViewById<SwitchCompat>(R.id.tracking_switch)!!
        val first = tracking()
        assertTrue(switch(first).isEnabled)
        assertFalse(switch(first).isChecked)
        switch(first).performClick()
        idle(10)
        // With the switch on, trackServices gives a value; with it off, it gives null, as checked
        // at the end.
        assertNotNull(first.trackingManager.trackServices())
        // Switched off on a later visit: stored, and later screens send nothing.
        val later = tracking()
        assertTrue(switch(later).isChecked)
        switch(later).performClick()
        idle(10)
        val last = tracking()
        assertFalse(switch(last).isChecked)
        assertNull(last.trackingManager.trackServices())
    }

    @Test
    fun privacyTextIsThePharmacysAndFeedbackGoesToTheAppsAddress() {
        val activity = start(NavigationItem.PRIVACY)
        val privacy = find(activity, SimpleContentFragment::class.java)
        val html = shadowOf(privacy.requireView().findViewById<WebView>(R.id.imprint_webview)).lastLoadData.data
        assertTrue(html, html.contains("Verantwortlich: St. Bartholomäus Apotheke, Friedrichstraße 120, 10117 Berlin, info@bartholomaeus-apotheke.example."))

        activity.navigationDrawer.selectDrawerItem(NavigationItem.SETTINGS_FEEDBACK.identifier, true)
        idle(5)
        val chooser = shadowOf(activity).nextStartedActivity
        // The chooser carries the actual mail intent in EXTRA_INTENT.
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto", mail.data!!.scheme)
        // For a mailto URI the scheme-specific part is the address alone.
        assertEquals("feedback@portal.example", mail.data!!.schemeSpecificPart)
        // The device is described in the text.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.contains("${Build.MODEL} / ${Build.DEVICE} / ${Build.MANUFACTURER}"))
    }

    /**
     * single throws unless exactly one master fragment, and exactly one child of the given type,
     * are present.
     */
    private fun <F : Fragment> find(activity: MainActivity, type: Class<F>): F =
        activity.supportFragmentManager.fragments.filterIsInstance<MasterSettingsFragment>().single()
            .childFragmentManager.fragments.filterIsInstance(type).single()

    /**
     * Forty idle steps let the drawer item's screen load before it is looked up.
     */
    private fun start(item: NavigationItem) = openMain(item).also { idle(40) }

    companion object {
        private const val CUSTOMER = "253886"
    }
}
