/*
 * Tests the magazine kiosk and issue reader under Robolectric against the test server for customer
 * 253886. Starting the kiosk leads to one started issue activity and one notification. The
 * notification's intents are used to open the issue on a cold start, then the test waits until the
 * archive has been downloaded and unpacked into the app's files. It checks the page's widgets,
 * plays the audio file through NorlatorAudioService and lists both issues in the drawer. Further
 * tests cover a broken archive, restoring the reader from parcelled state, an HTTP 404 for the
 * issue and a tablet screen.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.norlator

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.os.Parcel
import android.view.View
import android.widget.TextView
import android.webkit.WebView
import androidx.cardview.widget.CardView
import androidx.viewpager.widget.ViewPager
import mobile.wub.de.StBartholomaeusApotheke.R
import norlator.mobile.app.de.apothekeelixier.ViewIds
import norlator.mobile.wub.de.apothekeelixier.ui.BackendTest
import norlator.mobile.wub.de.apothekeelixier.ui.UiDriver
import norlator.mobile.wub.de.apothekeelixier.ui.UiDriver.findAll
import norlator.mobile.wub.de.apothekeelixier.ui.UiDriver.waitFor
import norlator.mobile.wub.de.apothekeelixier.ui.main.MainActivity
import norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.TouchImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File

/** The kiosk lists the issues, opens the latest, downloads and unpacks it and shows its page. */
@RunWith(RobolectricTestRunner::class)
class KioskActivityTest : BackendTest("253886") {

    @Test
    fun kioskOpensLatestIssueUnpackedWithItsWidgets() {
        val app = RuntimeEnvironment.getApplication()
        // Requests from earlier tests stay in the server's log, so list requests are counted
        // before this test starts.
        val lists = server.requests().count { it.startsWith("GET /dataApi/listMagazines") }
        val kiosk = Robolectric.buildActivity(KioskActivity::class.java).setup().get()
        val opened = waitFor { shadowOf(kiosk).nextStartedActivity }
        assertEquals(IssueActivity::class.java.name, opened.component?.className)
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        // Exactly one notification is posted when the kiosk opens the latest issue.
        assertEquals(1, notifications.size)

        // A cold-start tap on the notification opens the issue over the main screen, never laid out.
        val tap = shadowOf(notifications[0].contentIntent).savedIntents
        // The notification's pending intent holds two intents, the main screen then the issue;
        // building only the second mirrors a cold start where the main screen is never laid out.
        assertEquals(listOf(MainActivity::class.java.name, opened.component?.className), tap.map { it.component?.className })
        val issue = Robolectric.buildActivity(IssueActivity::class.java, tap[1]).setup().get()
        val dir = File(app.filesDir, "ex-2024-06")
        // The audio file of article 2 existing is taken as the sign that the archive is fully
        // unpacked.
        waitFor { File(dir, "article_2/audio.wav").takeIf { it.exists() } }
        // The first page: its HTML widget and its zoomable image.
        val page = waitFor { issue.findViewById<ViewPager>(R.id.pager).takeIf { it.findAll(WebView::class.java).isNotEmpty() } }
        val images = page.findAll(TouchImageView::class.java)
        assertTrue(images.isNotEmpty())
        // Laid out at the screen's ratio, though no home screen was laid out in the process.
        UiDriver.waitUntil("sized images", 3) { images.all { it.width > 0 && it.height > 0 } }
        // The audio widget's file plays in the audio service; Robolectric's MediaPlayer is the decoder.
        val audio = File(dir, "article_2/audio.wav").path
        // ShadowMediaPlayer only accepts data sources it has media info for; this gives the file a
        // 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), ShadowMediaPlayer.MediaInfo(1000, 0))
        NorlatorAudioService.sendTogglePlayPause(issue, audio)
        // Drains the recorded service intents and keeps the last one aimed at the audio service;
        // last throws if there is none.
        val play = generateSequence { shadowOf(app).nextStartedService }.last { it.component?.className == NorlatorAudioService::class.java.name }
        // Robolectric does not run started services, so the service is built from that intent,
        // created and given one start command with id 1.
        val player = Robolectric.buildService(NorlatorAudioService::class.java, play).create().startCommand(0, 1).get()
        waitFor { player.state.takeIf { it == NorlatorAudioService.PlaybackState.PLAYING } }
        // requireView throws if the drawer fragment has no view yet.
        val drawer = issue.supportFragmentManager.findFragmentByTag("issue_list_drawer")!!.requireView()
        val cards = waitFor { drawer.findAll(CardView::class.java).takeIf { it.size == 2 } }
        assertEquals(listOf("EX-2024-06", "EX-2024-05"), cards.map { it.findViewById<TextView>(ViewIds.textName).text.toString() })
        // The drawer lists them again from the stored list, which is less than a day old.
        assertEquals(lists + 1, server.requests().count { it.startsWith("GET /dataApi/listMagazines") })

        // The older issue's archive arrives broken: none of it is kept.
        cards[1].performClick()
        // The older issue's reader is built from the intent its card started.
        val broken = Robolectric.buildActivity(IssueActivity::class.java, shadowOf(issue).nextStartedActivity).setup().get()
        // Waiting until the older issue was requested and its loading view is gone makes sure the
        // download ended before files are checked.
        waitFor { server.requests().any { it.startsWith("GET /issues/ex-2024-05/") }.takeIf { it && broken.findViewById<View>(R.id.issue_loading).visibility == View.GONE } }
        // Neither the unpacked directory nor the downloaded .tgz may remain for the broken issue.
        assertFalse(File(app.filesDir, "ex-2024-05").exists() || File(app.filesDir, "ex-2024-05.tgz").exists())
    }

    @Test
    fun issueReopenedAfterProcessDeathShowsItsPageAgain() {
        val kiosk = Robolectric.buildActivity(KioskActivity::class.java).setup().get()
        val opened = waitFor { shadowOf(kiosk).nextStartedActivity }
        val first = Robolectric.buildActivity(IssueActivity::class.java, opened).setup()
        waitFor { first.get().findViewById<ViewPager>(R.id.pager).takeIf { it.findAll(WebView::class.java).isNotEmpty() } }
        // The saved state goes through a parcel, as it does when the system ends the process.
        val bytes = Parcel.obtain().run { writeBundle(Bundle().also { first.saveInstanceState(it) }); marshall().also { recycle() } }
        // The data position must be reset to 0 after unmarshall before reading, and the activity's
        // class loader lets its own parcelable types be rebuilt.
        val saved = Parcel.obtain().run { unmarshall(bytes, 0, bytes.size); setDataPosition(0); readBundle(IssueActivity::class.java.classLoader).also { recycle() } }
        first.pause().stop().destroy()
        // The same intent plus the saved bundle recreates the reader as the system would after
        // ending the process.
        val again = Robolectric.buildActivity(IssueActivity::class.java, opened).setup(saved).get()
        val page = waitFor { again.findViewById<ViewPager>(R.id.pager).takeIf { it.findAll(WebView::class.java).isNotEmpty() } }
        assertTrue(page.findAll(TouchImageView::class.java).isNotEmpty())
    }

    @Test
    fun issueAnsweredWithHttpErrorEndsItsLoadingAndKeepsNothing() {
        val app = RuntimeEnvironment.getApplication()
        // The finally block sets the status back to 200 so later tests get the issue again.
        server.setIssueStatus("ex-2024-06", 404)
        try {
            val kiosk = Robolectric.buildActivity(KioskActivity::class.java).setup().get()
            val issue = Robolectric.buildActivity(IssueActivity::class.java, waitFor { shadowOf(kiosk).nextStartedActivity }).setup().get()
            // Loading must end even though the issue request failed.
            waitFor { server.requests().any { it.startsWith("GET /issues/ex-2024-06/android/") }.takeIf { it && issue.findViewById<View>(R.id.issue_loading).visibility == View.GONE } }
            assertFalse(File(app.filesDir, "ex-2024-06").exists() || File(app.filesDir, "ex-2024-06.tgz").exists())
        } finally {
            server.setIssueStatus("ex-2024-06", 200)
        }
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land")
    fun tabletKioskOpensLatestIssue() {
        // On a landscape tablet screen the kiosk still starts the issue activity.
        val kiosk = Robolectric.buildActivity(KioskActivity::class.java).setup().get()
        assertEquals(IssueActivity::class.java.name, waitFor { shadowOf(kiosk).nextStartedActivity }.component?.className)
    }
}
