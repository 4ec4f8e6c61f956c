/*
 * Adds one drug to My drugs, opens its card from the list and checks the details, picture, stored
 * note and favourite removal against the test back end. The card is opened twice: the note is
 * written and saved on the first card, then read back on a freshly opened one, so a stored value
 * is told apart from one still on screen. Removing the favourite on the second card must leave My
 * drugs empty.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.details

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import mobile.wub.de.StBartholomaeusApotheke.R
import norlator.mobile.app.de.apothekeelixier.ViewIds
import norlator.mobile.wub.de.apothekeelixier.ui.BackendTest
import norlator.mobile.wub.de.apothekeelixier.ui.UiDriver
import norlator.mobile.wub.de.apothekeelixier.ui.UiDriver.waitFor
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.DrugScreens.addDrug
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.DrugScreens.card
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.DrugScreens.close
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.DrugScreens.listed
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.DrugScreens.myDrugs
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.DrugScreens.openMyDrugs
import norlator.mobile.wub.de.apothekeelixier.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The drug card as My drugs opens it. */
@RunWith(RobolectricTestRunner::class)
class DrugDetailsActivityTest : BackendTest() {

    /**
     * Always takes the first row of the list, so callers rely on a single drug being listed.
     */
    private fun row(main: org.robolectric.android.controller.ActivityController<MainActivity>) =
        waitFor("row") { myDrugs(main)!!.requireView().findViewById<RecyclerView>(R.id.recycler_view).getChildAt(0) }.findViewById<View>(R.id.content)

    @Test
    fun cardShowsTheDrugAndStoresNoteAndFavourite() {
        val main = openMyDrugs()
        addDrug(main, "01234562")
        row(main).performClick()
        var card = card(main)
        // Reads through the var card, so once card is reassigned below, this lambda and note reach
        // the new card.
        val text = { id: Int -> card.get().findViewById<TextView>(id).text.toString() }
        // The details are polled until the vendor has text; the other fields are then asserted
        // without waiting.
        waitFor("details") { text(R.id.uiDrugDetailsVendorValue).takeIf { it.isNotEmpty() } }
        assertEquals("Lindenhof Pharma GmbH", text(R.id.uiDrugDetailsVendorValue))
        assertTrue(text(R.id.uiDrugDetailsActiveIngredientsValue).contains("Ibuprofen (400 mg)"))
        // Each ingredient line is a tab, a bullet, a tab and the text, and the lines are joined by
        // newlines.
        assertEquals("\t\u2022\tMaisstärke (30 mg)\n\t\u2022\tMagnesiumstearat (4 mg)", text(R.id.uiDrugDetailsOtherIngredientsValue))
        assertEquals("\t\u2022\tHöhe: 4.0 mm\n\t\u2022\tBreite: 8.0 mm\n\t\u2022\tLänge: 17.0 mm\n\t\u2022\tGewicht: 520 mg", text(ViewIds.dimensionsList))
        assertEquals("Ibuprofen 400 mg Filmtabletten", text(R.id.drug_name))
        // The drug's picture from the back end, in place of the placeholder.
        waitFor("picture") { card.get().findViewById<ImageView>(R.id.toolbar_image).drawable as? BitmapDrawable }
        // The image path the server saw ends in the drug's PZN.
        assertTrue(server.requests().contains("GET /400/web_schraeg/110/01234562.jpg"))

        val note = { card.get().findViewById<View>(R.id.input_3).findViewById<EditText>(R.id.uiLimitedEditText) }
        note().setText("nach dem Essen")
        // Confirm turns enabled after the edit and disabled again once the note is saved, so the
        // second wait proves the save finished before the card is closed.
        waitFor("note changed") { card.get().findViewById<View>(R.id.button_confirm).takeIf { it.isEnabled } }.performClick()
        waitFor("note saved") { card.get().findViewById<View>(R.id.button_confirm).takeIf { !it.isEnabled } }
        close(card, main)

        row(main).performClick()
        card = card(main)
        waitFor("stored note") { note().text.toString().takeIf { it == "nach dem Essen" } }
        val menu = card.get().findViewById<Toolbar>(R.id.toolbar).menu
        // The card shows its add button until it knows the drug is a favourite.
        waitFor("edit mode") { menu.findItem(R.id.delete_favourite).takeIf { it.isVisible } }
        menu.performIdentifierAction(R.id.delete_favourite, 0)
        waitFor("unfavoured") { card.get().findViewById<View>(R.id.add_button_smartphone).takeIf { it.isShown } }
        close(card, main)
        // With the favourite removed, the drug is no longer in My drugs.
        assertEquals(emptyList<String>(), listed(main))
    }
}
