/*
 * Fills My drugs through the search and checks that order, drag reordering and deletion survive a
 * restart of MainActivity, and that sharing produces both a text and a PDF. A restart is
 * stop().destroy() followed by a fresh openMyDrugs, and listed reads the PZNs in list order.
 * chooser drains started intents up to the share chooser, whose wrapped EXTRA_INTENT holds what is
 * shared.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.mydrugs

import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import mobile.wub.de.StBartholomaeusApotheke.R
import norlator.mobile.wub.de.apothekeelixier.ui.BackendTest
import norlator.mobile.wub.de.apothekeelixier.ui.UiDriver
import norlator.mobile.wub.de.apothekeelixier.ui.UiDriver.waitFor
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.DrugScreens.addDrug
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.DrugScreens.listed
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.DrugScreens.myDrugs
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.DrugScreens.openMyDrugs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import norlator.mobile.wub.de.apothekeelixier.ui.main.MainActivity
import org.robolectric.util.ReflectionHelpers
import java.io.File

/** My drugs, reached from the drawer entry, filled through the search and the drug card. */
@RunWith(RobolectricTestRunner::class)
class MyDrugsListFragmentTest : BackendTest() {

    @Test
    fun addedDrugsAreListedInTheirOrderAfterARestart() {
        val main = openMyDrugs()
        addDrug(main, "12345678")
        // Added by name rather than by PZN; the result is listed under its PZN 03456781.
        addDrug(main, "Acetyl")
        main.stop().destroy()
        assertEquals(listOf("12345678", "03456781"), listed(openMyDrugs()))
    }

    @Test
    fun reorderAndDeleteAreStoredAndTheListIsSharedAsTextAndPdf() {
        var main = openMyDrugs()
        listOf("12345678", "Acetyl", "05678913").forEach { addDrug(main, it) }
        val list = myDrugs(main)!!
        val recycler = list.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // a drag of the first row down past two rows (one move a row), through the list's own touch helper
        val drag = (0 until recycler.itemDecorationCount).map { recycler.getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().single()
        val dragged = recycler.findViewHolderForAdapterPosition(0)!!
        // onMove is called through the helper's private callback field, first to row 1 and then to
        // row 2. Worked: 12345678, 03456781, 05678913 becomes 03456781, 05678913, 12345678, so row
        // 1 below is 05678913.
        listOf(1, 2).forEach { ReflectionHelpers.getField<ItemTouchHelper.Callback>(drag, "mCallback").onMove(recycler, dragged, recycler.findViewHolderForAdapterPosition(it)!!) }
        waitFor("moved") { recycler.findViewHolderForAdapterPosition(1) }.itemView.findViewById<android.view.View>(R.id.delete_layout).performClick()
        // Deleting asks for confirmation first; the positive button confirms.
        waitFor("confirmation") { ShadowDialog.getLatestDialog() as? AlertDialog }.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor("deleted") { recycler.adapter!!.itemCount.takeIf { it == 2 } }
        main.stop().destroy()
        main = openMyDrugs()
        assertEquals(listOf("03456781", "12345678"), listed(main))

        shadowOf(main.get()).clickMenuItem(R.id.share_plain_text)
        val text = waitFor("text share") { chooser(main) }.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("text/plain", text.type)
        // The text names the kept drugs and leaves out the deleted Paracetamol one.
        assertTrue(text.getStringExtra(Intent.EXTRA_TEXT)!!.let { it.contains("Acetylsalicylsäure") && it.contains("PZN 12345678") && !it.contains("Paracetamol") })

        shadowOf(main.get()).clickMenuItem(R.id.share_pdf)
        val pdf = waitFor("pdf share") { chooser(main) }.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The PDF goes out as a content URI, while the file itself lies in filesDir/pdf, which
        // must hold exactly one non-empty file.
        val uri = pdf.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("application/pdf" to "content", pdf.type to uri.scheme)
        assertTrue(File(RuntimeEnvironment.getApplication().filesDir, "pdf").listFiles()!!.single().length() > 0)
    }

    private fun chooser(main: ActivityController<MainActivity>) =
        generateSequence { shadowOf(main.get()).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_CHOOSER }
}
