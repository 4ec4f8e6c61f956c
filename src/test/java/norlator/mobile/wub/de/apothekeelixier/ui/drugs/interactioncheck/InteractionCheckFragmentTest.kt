/*
 * Runs interaction checks the way a user does. Drugs are picked from the search, the check opens
 * in InteractionDetailsActivity, and its rows, its title and the history in MainActivity are read
 * back. The companion's newCheck accepts the terms if the overlay shows, starts a check from the
 * history screen and adds more drugs through add; both go through pick, and other tests reuse
 * newCheck and history. Robolectric only records started activities, so newCheck builds the
 * details activity itself from the recorded intent. Callers close that activity and resume
 * MainActivity to read the history again.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import mobile.wub.de.StBartholomaeusApotheke.R
import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.NavigationItem
import norlator.mobile.wub.de.apothekeelixier.ui.BackendTest
import norlator.mobile.wub.de.apothekeelixier.ui.UiDriver
import norlator.mobile.wub.de.apothekeelixier.ui.UiDriver.dialogSaying
import norlator.mobile.wub.de.apothekeelixier.ui.UiDriver.find
import norlator.mobile.wub.de.apothekeelixier.ui.UiDriver.findAll
import norlator.mobile.wub.de.apothekeelixier.ui.UiDriver.idle
import norlator.mobile.wub.de.apothekeelixier.ui.UiDriver.open
import norlator.mobile.wub.de.apothekeelixier.ui.UiDriver.tap
import norlator.mobile.wub.de.apothekeelixier.ui.UiDriver.waitFor
import norlator.mobile.wub.de.apothekeelixier.ui.UiDriver.waitUntil
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.search.DrugPackagesDialog
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.search.DrugSearchFragment
import norlator.mobile.wub.de.apothekeelixier.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/** Drugs from the search checked for interactions, shown by severity and kept in the history. */
@RunWith(RobolectricTestRunner::class)
class InteractionCheckFragmentTest : BackendTest() {

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun interactingPairIsShownAtItsSeverityAndStoredUnderItsNewName() {
        val main = open(NavigationItem.INTERACTIONS)
        val details = newCheck(main, "Phenprocoumon", "Ibuprofen 400")
        // Only rows with an icon are interaction rows; waiting for one gives the results time to
        // load.
        val row = waitFor("interaction") { rows(details).firstOrNull { it.findViewById<View>(R.id.interaction_icon) != null } }
        assertEquals("Phenprocoumon 3 mg Tabletten\nIbuprofen 400 mg Filmtabletten", row.findViewById<TextView>(R.id.interaction_drugs).text.toString())
        assertEquals(R.drawable.ic_stop_outline, shadowOf(row.findViewById<ImageView>(R.id.interaction_icon).drawable).createdFromResId)
        // Both PZNs are sent in the order the drugs were added: Phenprocoumon's 6789129 before
        // Ibuprofen 400's 1234562.
        assertTrue(server.requests().any { it.startsWith("GET /drug/interactions?pzn=6789129&pzn=1234562") })

        shadowOf(details.get()).clickMenuItem(R.id.uiChangeName)
        val name = waitFor("name dialog") { details.get().supportFragmentManager.find<NameCheckDialogFragment>()?.dialog }
        name.findViewById<EditText>(R.id.check_name_edit).setText("Blutverdünnung")
        name.findViewById<View>(R.id.save_button).performClick()
        // The toolbar title changes only after the dialog saves.
        waitUntil("new title") { details.get().findViewById<Toolbar>(R.id.toolbar).run { isShown && title?.toString() == "Blutverdünnung" } }
        details.pause().stop().destroy()
        main.pause().resume()
        // The history holds just the one check, under its new name.
        waitFor("history") { history(main).takeIf { it == listOf("Blutverdünnung") } }
    }

    @Test
    fun noInteractionIsSaidAndADrugBeyondTheLimitIsRefused() {
        val main = open(NavigationItem.INTERACTIONS)
        val details = newCheck(main, "Paracetamol 500", "Simvastatin")
        // The message is looked for among all text views of the shown rows.
        waitFor("no results") { rows(details).takeIf { "Zwischen den gewählten Arzneimitteln sind keine Wechselwirkungen bekannt." in it.flatMap { r -> r.findAll(TextView::class.java) }.map { t -> t.text.toString() } } }
        listOf("Phenprocoumon", "Ramipril", "Clarithromycin", "Ibuprofen 200").forEach { add(details, it) }
        // Two drugs from newCheck and four more here make six; this seventh is refused with the
        // dialog below.
        add(details, "Acetyl")
        dialogSaying("Es können höchstens 6 Arzneimittel gleichzeitig geprüft werden.")
    }

    companion object {
        /** Accepts the terms, starts a check with the first drug and adds the others in its details. */
        fun newCheck(main: ActivityController<MainActivity>, first: String, vararg others: String): ActivityController<InteractionDetailsActivity> {
            val check = waitFor("check screen") { main.get().supportFragmentManager.find<InteractionCheckFragment>() }
            // The overlay is shown only while the terms are not yet accepted; clicking it opens
            // them for acceptance.
            check.requireView().findViewById<View>(R.id.termsConditionsOverlay).takeIf { it.isShown }?.let {
                it.performClick()
                waitFor("terms") { check.childFragmentManager.find<TermsAndConditionsFragment>() }.requireView().findViewById<View>(R.id.btnAccept).performClick()
            }
            val history = waitFor("history") { check.childFragmentManager.find<InteractionHistoryFragment>() }
            // An empty history shows the add button and a filled one the new-check button;
            // whichever is shown starts the check.
            listOf(R.id.uiNoInteractionsAddButton, R.id.uiInteractionNewCheck).map { history.requireView().findViewById<View>(it) }.first { it.isShown }.performClick()
            pick(waitFor("search") { check.childFragmentManager.find<DrugSearchFragment>() }, first)
            // Only the details activity carries ENTRY_DB_ID, which tells it apart from other
            // started activities.
            val started = waitFor("details") { shadowOf(main.get()).nextStartedActivity?.takeIf { it.hasExtra("ENTRY_DB_ID") } }
            // Robolectric records the start without running it, so the activity is built from that
            // intent here.
            val details = Robolectric.buildActivity(InteractionDetailsActivity::class.java, started).setup()
            others.forEach { add(details, it) }
            return details
        }

        fun add(details: ActivityController<InteractionDetailsActivity>, drug: String) {
            // The button may not be shown yet right after the last pick.
            waitFor("add button") { details.get().findViewById<View>(R.id.uiInteractionDetailsAddNewMed)?.takeIf { it.isShown } }.performClick()
            pick(waitFor("search") { details.get().supportFragmentManager.find<DrugSearchFragment>() }, drug)
        }

        /** Types the name in the search, takes the first hit and its first package. */
        private fun pick(search: DrugSearchFragment, query: String) {
            // Taken before the pick, because the search leaves its fragment manager afterwards and
            // parentFragmentManager would then throw.
            val fm = search.parentFragmentManager
            search.requireView().findViewById<EditText>(R.id.drug_search_phrase_edit).apply { requestFocus(); setText(query) }
            waitFor("hits") { search.requireView().findViewById<RecyclerView>(R.id.search_results).getChildAt(0) }.performClick()
            // Lets a package dialog open if the hit has one; the next statement picks its first
            // entry, or does nothing when no dialog opened.
            idle(5)
            (fm.findFragmentByTag(DrugPackagesDialog::class.java.name) as DrugPackagesDialog?)
                ?.let { (it.dialog as AlertDialog).listView.performItemClick(null, 0, 0) }
            // The pick is done once the search fragment is leaving or gone.
            waitUntil("item returned") { search.isRemoving || search.isDetached || !search.isAdded }
        }

        /**
         * Only the children the RecyclerView has laid out, not every adapter item.
         */
        fun rows(details: ActivityController<InteractionDetailsActivity>): List<View> =
            details.get().findViewById<RecyclerView>(R.id.uiInteractionDetailsRecyler).let { r -> (0 until r.childCount).map { r.getChildAt(it) } }

        fun history(main: ActivityController<MainActivity>): List<String> {
            // While the search or details pane replaces it, there is no history to read yet
            val view = main.get().supportFragmentManager.find<InteractionHistoryFragment>()?.view ?: return emptyList()
            // An empty history shows its placeholder view instead of the list.
            if (view.findViewById<View>(R.id.uiNoInteractionsView).isShown) return emptyList()
            val list = view.findViewById<RecyclerView>(R.id.uiInteractionsHistoryRecycler)
            // The return inside map leaves history itself: a row without a title yields an empty
            // list, so callers waiting on a given size keep waiting.
            return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.title)?.text?.toString() ?: return emptyList() }
        }
    }
}
