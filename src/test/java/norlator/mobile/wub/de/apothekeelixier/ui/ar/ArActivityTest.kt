package norlator.mobile.wub.de.apothekeelixier.ui.ar

import android.Manifest
import android.database.sqlite.SQLiteDatabase
import android.graphics.BitmapFactory
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.vision.barcode.Barcode
import mobile.wub.de.StBartholomaeusApotheke.R
import norlator.mobile.app.de.apothekeelixier.ViewIds
import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.NavigationItem
import norlator.mobile.wub.de.apothekeelixier.ui.BackendTest
import norlator.mobile.wub.de.apothekeelixier.ui.UiDriver
import norlator.mobile.wub.de.apothekeelixier.ui.UiDriver.findAll
import norlator.mobile.wub.de.apothekeelixier.ui.UiDriver.waitFor
import norlator.mobile.wub.de.apothekeelixier.ui.favourites.MedPlanFragment
import norlator.mobile.wub.de.apothekeelixier.ui.main.MainActivity
import norlator.mobile.wub.de.apothekeelixier.ui.video.ArVideoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.device.StandInCamera
import standin.device.StandInCamera.code
import java.net.URL

/** Codes in front of the camera give a banner, a leaflet, a medication plan for My drugs. */
@RunWith(RobolectricTestRunner::class)
class ArActivityTest : BackendTest("253886") {

    @Test
    fun scannedCodesGiveBannerLeafletAndPlan() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val controller = Robolectric.buildActivity(ArActivity::class.java).setup()
        val ar = controller.get()
        // The first setup starts the tutorial; the pause and resume below then take the scanning
        // activity through a return to the foreground.
        assertEquals(ArTutorialActivity::class.java.name, shadowOf(ar).nextStartedActivity.component?.className)
        controller.pause().resume()

        val url = "https://www.bartholomaeus-apotheke.example/aktion"
        // show throws while the camera is not ready; runCatching turns that into null, so waitFor
        // keeps trying until a frame is accepted.
        waitFor { runCatching { StandInCamera.show(code(Barcode.QR_CODE, url)) }.getOrNull() }
        waitFor { ar.findViewById<TextView>(R.id.uiUrlTextView).takeIf { it.visibility == View.VISIBLE && it.text == url } }

        // The leading dash is not part of the number: "-01234562" leads to a request for
        // /drug/drugs/01234562, checked two lines below.
        StandInCamera.show(code(Barcode.CODE_39, "-01234562"))
        val leaflet = waitFor { shadowOf(ar).nextStartedActivity }
        assertTrue(server.requests().any { it.startsWith("GET /drug/drugs/01234562") })
        assertEquals(MainActivity::class.java.name, leaflet.component?.className)
        assertEquals(app.getString(NavigationItem.LEAFLET.titleRes), leaflet.getStringExtra("NAVIGATION_INTENT_EXTRA"))

        // Two valid PZNs that the drug database does not know: left out, and the user is told.
        val pzns = listOf("10123459", "15678908", "16789018")
        // Builds <MP U="1"><S> with one <M p="…"/> per number, five numbers in all; only the three
        // in pzns are expected in the plan and among the favourites.
        StandInCamera.show(code(Barcode.DATA_MATRIX, "<MP U=\"1\"><S>" + (pzns + "00000017" + "00000018").joinToString("") { "<M p=\"$it\"/>" } + "</S></MP>"))
        val plan = waitFor { (ar.supportFragmentManager.findFragmentByTag(MedPlanFragment::class.java.name) as? MedPlanFragment)?.view }
        // Waits until at least three title views are bound, so the comparison below does not run
        // on a half-filled list.
        val rows = waitFor { plan.findAll(TextView::class.java).filter { it.id == ViewIds.uiMedPlanTitle }.takeIf { it.size >= 3 } }
        assertEquals(listOf("Ramipril 5 mg Tabletten", "Omeprazol 20 mg Hartkapseln", "Metformin 500 mg Filmtabletten"), rows.map { it.text.toString() })
        // Five numbers scanned and two dropped leave three rows in the adapter.
        assertEquals(3, plan.findViewById<RecyclerView>(ViewIds.uiMedPlanRecycler).adapter!!.itemCount)
        assertTrue(ShadowToast.showedCustomToast(app.getString(R.string.med_plan_no_all_pzns_found), ViewIds.custom_text))
        plan.findViewById<View>(ViewIds.uiMedPlanAddItems).performClick()
        assertEquals(app.getString(NavigationItem.PLANNER.titleRes), waitFor { shadowOf(ar).nextStartedActivity }.getStringExtra("NAVIGATION_INTENT_EXTRA"))
        // Opened read-only at the app's database path to check that adding the plan stored the
        // three drugs as favourites.
        SQLiteDatabase.openDatabase(app.getDatabasePath("drugs.db").path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            db.rawQuery("select drug from items where is_favourite = 1", null).use {
                // The sequence ends when moveToNext returns false; sorting makes the check
                // independent of insert order, and pzns is already in ascending order.
                assertEquals(pzns, generateSequence { if (it.moveToNext()) it.getString(0) else null }.toList().sorted())
            }
        }
    }

    @Test
    fun planReadAsNeitherXmlNorCsvIsReported() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val controller = Robolectric.buildActivity(ArActivity::class.java).setup()
        controller.pause().resume()
        // Text that is neither an XML plan nor CSV; the retry is again for the camera to come up.
        waitFor { runCatching { StandInCamera.show(code(Barcode.DATA_MATRIX, "no plan here")) }.getOrNull() }
        // Only a dialog that is still showing counts, so a dialog dismissed earlier is not taken.
        val dialog = waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        assertEquals(app.getString(R.string.med_plan_error_nothing_found), dialog.findViewById<TextView>(android.R.id.message).text.toString())
    }

    @Test
    fun magazinePageSeenPlaysItsVideo() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val controller = Robolectric.buildActivity(ArActivity::class.java).setup()
        controller.pause().resume()
        // The marker picture is fetched from the test server and decoded into the bitmap the
        // camera is shown.
        val page = URL(server.baseUrl() + "ar/markers/juni-reise/240.jpg").openStream().use { BitmapFactory.decodeStream(it) }
        val video = waitFor {
            runCatching { StandInCamera.show(page) } // until the camera is up
            // Drains every activity started so far until the video one appears; null from
            // nextStartedActivity ends the sequence, so waitFor retries with a new frame.
            generateSequence { shadowOf(controller.get()).nextStartedActivity }.firstOrNull { it.component?.className == ArVideoActivity::class.java.name }
        }
        assertEquals("https://media.example/ar/juni-reise.mp4", video.getStringExtra(ArVideoActivity.videoUrlKey))
    }
}
