/*
 * Tests the drug search opened from My drugs. The first test covers a name search, a PZN look-up,
 * clearing the phrase and voice input, and checks the requests the server received. The second
 * test runs the barcode, gallery photo and note actions and checks what returns to My drugs or to
 * the drug card. The helpers wrap the steps the tests repeat: names reads the visible hit titles,
 * action taps the search's nth action, grant completes the Dexter permission activity, result
 * answers the pending activity request, and listedTypes waits for a given list size.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.search

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.vision.barcode.Barcode
import com.karumi.dexter.DexterActivity
import mobile.wub.de.StBartholomaeusApotheke.R
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.ui.BackendTest
import norlator.mobile.wub.de.apothekeelixier.ui.UiDriver
import norlator.mobile.wub.de.apothekeelixier.ui.UiDriver.waitFor
import norlator.mobile.wub.de.apothekeelixier.ui.barcode.BarcodeActivity
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.DrugScreens.card
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.DrugScreens.myDrugs
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.DrugScreens.openMyDrugs
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.DrugScreens.openSearch
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.create.NoteCreateFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.create.PhotoCreateFragment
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
import standin.device.StandInMicrophone
import java.io.File

/** The search My drugs opens; what it finds goes back to My drugs. */
@RunWith(RobolectricTestRunner::class)
class DrugSearchFragmentTest : BackendTest() {

    /**
     * Waits until a first row exists. It then reads only the rows the RecyclerView has attached,
     * not every item in its adapter.
     */
    private fun names(search: DrugSearchFragment): List<String> {
        val results = search.requireView().findViewById<RecyclerView>(R.id.search_results)
        waitFor("hits") { results.getChildAt(0) }
        return (0 until results.childCount).map { results.getChildAt(it).findViewById<TextView>(R.id.title).text.toString() }
    }

    @Test
    fun nameSearchListsTheStandInsDrugsAndAPznGoesToThePznLookUp() {
        val main = openMyDrugs()
        // The two ibuprofen strengths must appear in this order: 400 mg, then 200 mg.
        assertEquals(listOf("Ibuprofen 400 mg Filmtabletten", "Ibuprofen 200 mg Filmtabletten"), names(openSearch(main, "ibuprofen")))
        assertTrue(server.requests().any { it.startsWith("GET /drug/drugs?isCanonicalFam=true&format=extended&name=ibuprofen&distributionStateId=1") })

        val search = main.get().supportFragmentManager.findFragmentByTag(DrugSearchFragment::class.java.name) as DrugSearchFragment
        val edit = search.requireView().findViewById<TextView>(R.id.drug_search_phrase_edit)
        // Replacing the phrase with eight digits should end in a request to the PZN path, and the
        // wait checks the last request for exactly that path.
        edit.text = "03456781"
        waitFor("pzn look-up") { server.requests().lastOrNull()?.takeIf { it == "GET /drug/drugs/03456781" } }
        assertEquals(listOf("Acetylsalicylsäure 100 mg Tabletten"), names(search))

        // Counts the requests so far, to show that emptying the phrase sends none.
        val asked = server.requests().size
        edit.text = ""
        // Runs the main looper about 20 times over roughly one second, so any delayed search has
        // time to go out before the count is checked.
        repeat(20) { shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(50) }
        assertEquals(asked, server.requests().size)
        // After an empty phrase the adapter must hold no items, not just show no rows.
        assertEquals(0, search.requireView().findViewById<RecyclerView>(R.id.search_results).adapter!!.itemCount)

        // speech: what the gateway understood becomes the query
        StandInMicrophone.say("Ich brauche Ibuprofen")
        edit.clearFocus()
        search.requireView().findViewById<View>(R.id.action_voice_search).performClick()
        // RECORD_AUDIO has to pass through Dexter before the voice dialog opens.
        grant(main, Manifest.permission.RECORD_AUDIO)
        val voice = waitFor("voice") { main.get().supportFragmentManager.findFragmentByTag(VoiceInputDialog::class.java.name) }.requireView()
        voice.findViewById<View>(R.id.mic_icon).performClick()
        // Tapping the first recognized entry fills the phrase with "Ibuprofen", which then finds
        // the same two drugs as the typed search.
        waitFor("understood") { voice.findViewById<RecyclerView>(R.id.recycler_view).getChildAt(0) }.performClick()
        assertEquals("Ibuprofen", edit.text.toString())
        assertEquals(2, names(search).size)
    }

    /**
     * Opens the search without a phrase and taps the action at index: 0 for barcode, 1 for photo,
     * 2 for note, as the test uses them.
     */
    private fun action(main: ActivityController<MainActivity>, index: Int) =
        openSearch(main, null).requireView().findViewById<LinearLayout>(R.id.items_layout).let { actions ->
            waitFor("actions") { actions.getChildAt(index) }.performClick()
        }

    /**
     * Grants the permission in the shadow application first, then runs the DexterActivity the app
     * started, so Dexter finds the permission already granted.
     */
    private fun grant(main: ActivityController<MainActivity>, permission: String) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission)
        val ask = waitFor("permission") { shadowOf(main.get()).nextStartedActivity?.takeIf { it.component?.className == DexterActivity::class.java.name } }
        Robolectric.buildActivity(DexterActivity::class.java, ask).setup()
    }

    /**
     * Takes the next activity started for a result and answers it with RESULT_OK and data.
     */
    private fun result(main: ActivityController<MainActivity>, data: Intent) {
        val asked = waitFor("request") { shadowOf(main.get()).nextStartedActivityForResult }
        shadowOf(main.get()).receiveResult(asked.intent, Activity.RESULT_OK, data)
    }

    /**
     * Waits until My drugs lists exactly count items, then returns their types in list order.
     */
    private fun listedTypes(main: ActivityController<MainActivity>, count: Int) =
        waitFor("listed") { myDrugs(main)!!.adapter.items.takeIf { it.size == count } }.map { it.item.itemType }

    @Test
    fun scannedPznPhotoAndNoteComeBackToMyDrugs() {
        val main = openMyDrugs()
        action(main, 0) // barcode
        grant(main, Manifest.permission.CAMERA)
        val asked = waitFor("scanner") { shadowOf(main.get()).nextStartedActivityForResult }
        assertEquals(BarcodeActivity::class.java.name, asked.intent.component?.className)
        val scanner = Robolectric.buildActivity(BarcodeActivity::class.java, asked.intent).setup()
        // show is retried until it stops throwing, which is when the scanner's camera is ready for
        // the code.
        waitFor("camera") { runCatching { StandInCamera.show(StandInCamera.code(Barcode.CODE_39, "1234567-8")) }.getOrNull() }
        assertTrue(scanner.get().isFinishing)
        // The scanner's own result code and intent are passed back to the main screen.
        shadowOf(main.get()).receiveResult(asked.intent, shadowOf(scanner.get()).resultCode, shadowOf(scanner.get()).resultIntent)
        val card = card(main)
        // The scan opens the drug card, whose item carries PZN 12345678.
        assertEquals("12345678", (card.get().intent.getParcelableExtra<Item>("KEY_ITEM"))!!.drug!!.pzn)

        action(main, 1) // photo, from the gallery
        waitFor("picture choice") { main.get().supportFragmentManager.fragments.firstOrNull { it.javaClass.simpleName == "PictureSelectDialog" } }
            .requireView().findViewById<View>(R.id.btn_galery).performClick()
        // Writes a 40×30 PNG into the cache directory, which the test returns as the gallery pick.
        val picture = File(RuntimeEnvironment.getApplication().cacheDir, "gallery.png")
        picture.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        result(main, Intent().setData(Uri.fromFile(picture)))
        waitFor("photo form") { main.get().supportFragmentManager.findFragmentByTag(PhotoCreateFragment::class.java.name) }
            .requireView().findViewById<View>(R.id.button_confirm).performClick()
        // Only the photo is listed; the scanned drug went to its card and not into this list.
        assertEquals(listOf(Item.ItemType.PHOTO), listedTypes(main, 1))

        action(main, 2) // note
        val note = waitFor("note form") { main.get().supportFragmentManager.findFragmentByTag(NoteCreateFragment::class.java.name) }.requireView()
        note.findViewById<View>(R.id.input_1).findViewById<TextView>(R.id.uiLimitedEditText).text = "Teststreifen"
        note.findViewById<View>(R.id.button_confirm).performClick()
        // The note is added after the photo, as a FREETEXT item.
        assertEquals(listOf(Item.ItemType.PHOTO, Item.ItemType.FREETEXT), listedTypes(main, 2))
    }
}
