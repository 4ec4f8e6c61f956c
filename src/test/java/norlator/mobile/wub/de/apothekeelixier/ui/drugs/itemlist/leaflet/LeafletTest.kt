/*
 * Drives the Leaflet screen of MainActivity under Robolectric, finding a drug by PZN through the
 * search or by a scanned barcode, and checks that the history list shows it. openLeaflets opens
 * the screen and accepts the terms, which leaves the search open for the first lookUp; later
 * lookups reopen it with the button. lookUp returns the DrugDetailsActivity intent rather than an
 * activity, since Robolectric only records started activities and the test builds them itself.
 * history reads the titles after a pause and resume and an idle of the main looper.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.leaflet

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.vision.barcode.Barcode
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import mobile.wub.de.StBartholomaeusApotheke.R
import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.NavigationItem
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.ui.BackendTest
import norlator.mobile.wub.de.apothekeelixier.ui.UiDriver
import norlator.mobile.wub.de.apothekeelixier.ui.UiDriver.findAll
import norlator.mobile.wub.de.apothekeelixier.ui.UiDriver.waitFor
import norlator.mobile.wub.de.apothekeelixier.ui.ar.ArActivity
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.TermsAndConditionsFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.details.DrugDetailsActivity
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.search.DrugPackagesDialog
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.search.DrugSearchFragment
import norlator.mobile.wub.de.apothekeelixier.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import standin.device.StandInCamera
import java.time.Duration

/** Leaflets looked up from the drawer's Leaflet screen, and their history. */
@RunWith(RobolectricTestRunner::class)
class LeafletTest : BackendTest("253886") {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun lookedUpDrugShowsItsLeafletAndEntersHistory() {
        val main = openLeaflets()
        // The recorded details intent is turned into a running activity here so its leaflet text
        // can be read.
        val details = Robolectric.buildActivity(DrugDetailsActivity::class.java, lookUp(main, "12345678")).setup().get()
        // Polls every TextView in the window until one reads exactly Anwendung, then keeps all
        // their texts.
        val shown = waitFor("leaflet") { details.window.decorView.findAll(TextView::class.java).map { it.text.toString() }.takeIf { "Anwendung" in it } }
        assertTrue(shown.toString(), shown.any { "Anwendungsgebiete" in it && "Dosierung" in it })
        assertEquals(listOf("Ibuprofen 200 mg Filmtabletten"), waitFor("history") { history(main).takeIf { it.isNotEmpty() } })
    }

    @Test
    fun historyKeepsItsNewestEntries() {
        val main = openLeaflets()
        val pzns = listOf("12345678", "13456782", "01234562", "02345677", "03456781", "04567896", "06789129", "07891232",
            "08912344", "09123454", "10123459", "11234563", "14567897", "15678908", "16789018", "05678913")
        // The first lookup uses the search openLeaflets left open; each later one presses the
        // button to reopen it.
        pzns.forEachIndexed { i, pzn -> lookUp(main, pzn, openSearch = i > 0) }
        val list = main.get().findViewById<RecyclerView>(R.id.recycler_view)
        // Sixteen lookups must leave fifteen entries, with the title of the last PZN looked up on
        // top.
        waitFor("15 entries, newest first") { history(main).takeIf { it.firstOrNull() == "Paracetamol 500 mg Tabletten" && list.adapter!!.itemCount == 15 } }
        list.scrollToPosition(14)
        // Read without the pause and resume, and polled until the top row is no longer the newest,
        // which shows the scroll took effect; the last laid-out row is then the oldest entry kept.
        assertEquals("Paracetamol 250 mg Zäpfchen", waitFor("oldest entry") { history(main, refresh = false).takeIf { it.first() != "Paracetamol 500 mg Tabletten" } }.last())
    }

    @Test
    fun scannedDrugOpensDirectly() {
        // The camera permission is granted first so ArActivity can open its camera.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val ar = Robolectric.buildActivity(ArActivity::class.java).setup().pause().resume()
        // A failing show becomes null through runCatching, so waitFor keeps retrying it.
        waitFor("camera") { runCatching { StandInCamera.show(StandInCamera.code(Barcode.CODE_39, "-12345678")) }.getOrNull() }
        // The scan starts MainActivity, which the test builds from that intent and which in turn
        // starts the details.
        val leaflet = waitFor("leaflet screen") { shadowOf(ar.get()).nextStartedActivity?.takeIf { it.component?.className == MainActivity::class.java.name } }
        val main = Robolectric.buildActivity(MainActivity::class.java, leaflet).setup()
        val details = waitFor("details") { generateSequence { shadowOf(main.get()).nextStartedActivity }
            .firstOrNull { it.component?.className == DrugDetailsActivity::class.java.name } }
        // The details intent carries the Item as a parcelable under KEY_ITEM, and its drug's PZN
        // must be the scanned one.
        assertEquals("12345678", details.getParcelableExtra<Item>("KEY_ITEM")?.drug?.pzn)
        assertEquals(listOf("Ibuprofen 200 mg Filmtabletten"), waitFor("history") { history(main).takeIf { it.isNotEmpty() } })
    }

    /** The Leaflet screen opened from the drawer, its terms accepted. */
    private fun openLeaflets(): ActivityController<MainActivity> {
        val intent = MainActivity.createIntent(app, app.getString(NavigationItem.LEAFLET.titleRes), true)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        // The search button lives in RecentLeafletsFragment, a child of LeafletFragment, so both
        // levels are waited for.
        val list = waitFor("leaflet list") { main.get().supportFragmentManager.fragments.filterIsInstance<LeafletFragment>().firstOrNull()
            ?.childFragmentManager?.fragments?.filterIsInstance<RecentLeafletsFragment>()?.firstOrNull()?.view }
        // The button first raises the terms, which are found by the fragment's class name used as
        // a tag.
        list.findViewById<View>(R.id.button).performClick()
        val leaflets = main.get().supportFragmentManager.fragments.filterIsInstance<LeafletFragment>().single()
        waitFor("terms") { leaflets.childFragmentManager.findFragmentByTag(TermsAndConditionsFragment::class.java.name)?.view }
            .findViewById<View>(R.id.btnAccept).performClick()
        return main
    }

    /** Types [pzn] into the search the Leaflet screen opened, picks the drug and returns the details intent. */
    private fun lookUp(main: ActivityController<MainActivity>, pzn: String, openSearch: Boolean = false): Intent {
        val leaflets = main.get().supportFragmentManager.fragments.filterIsInstance<LeafletFragment>().single()
        if (openSearch) leaflets.requireView().findViewById<View>(R.id.button).performClick()
        val search = waitFor("search") { leaflets.childFragmentManager.findFragmentByTag(DrugSearchFragment::class.java.name)?.view }
        search.findViewById<EditText>(R.id.drug_search_phrase_edit).apply { requestFocus(); setText(pzn) }
        val results = search.findViewById<RecyclerView>(R.id.search_results)
        waitFor("search result") { results.getChildAt(0) }.performClick()
        // Keeps the package pick to one click across the repeated polls below.
        var packagePicked = false
        return waitFor("details") {
            // A drug sold in several packages is picked from its package list.
            if (!packagePicked) ((leaflets.childFragmentManager.findFragmentByTag(DrugPackagesDialog::class.java.name) as DialogFragment?)?.dialog as AlertDialog?)
                ?.listView?.run { packagePicked = performItemClick(null, (0 until count).first { pzn in adapter.getItem(it).toString() }, 0) }
            // Each poll drains started intents up to the first details one; earlier intents are
            // dropped.
            generateSequence { shadowOf(main.get()).nextStartedActivity }.firstOrNull { it.component?.className == DrugDetailsActivity::class.java.name }
        }
    }

    /** The titles in the history list, newest first, once the screen is back in front. */
    private fun history(main: ActivityController<MainActivity>, refresh: Boolean = true): List<String> {
        // A pause and resume puts the screen back in front before the list is read.
        if (refresh) main.pause().resume()
        // Half a second of main-looper time lets delayed posts run before the rows are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val list = main.get().findViewById<RecyclerView>(R.id.recycler_view)
        // Only attached children are read, so rows scrolled out of view are missing.
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.title).text.toString() }
    }

}
