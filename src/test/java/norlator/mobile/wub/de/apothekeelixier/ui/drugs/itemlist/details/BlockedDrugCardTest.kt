/*
 * Checks, against the test back end, that a drug refused for reservation gets the
 * blocked-or-narcotics dialog and that the same card can still set a reminder. The steps run in a
 * fixed order: the refusal is raised and dismissed, then the drug is made a favourite, and only
 * then is the reminder action tapped. That tap must start MainActivity on the reminders entry.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.details

import android.view.View
import android.widget.TextView
import mobile.wub.de.StBartholomaeusApotheke.R
import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.NavigationItem
import norlator.mobile.wub.de.apothekeelixier.ui.BackendTest
import norlator.mobile.wub.de.apothekeelixier.ui.UiDriver
import norlator.mobile.wub.de.apothekeelixier.ui.UiDriver.waitFor
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.DrugScreens.favourite
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.DrugScreens.openMyDrugs
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.DrugScreens.searchCard
import norlator.mobile.wub.de.apothekeelixier.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The card of a drug that may not be reserved. A class of its own, so that it runs in a JVM of
 * its own (see the surefire setup): after it, DrugDetailsActivityTest's card lost its writes.
 */
@RunWith(RobolectricTestRunner::class)
class BlockedDrugCardTest : BackendTest() {

    @Test
    fun blockedDrugIsRefusedForTheCartAndAReminderIsLeftPending() {
        val main = openMyDrugs()
        val card = searchCard(main, "13456782")
        card.get().findViewById<View>(R.id.drug_action_reservation).performClick()
        // The latest dialog is polled until its message has text, so a dialog not yet filled is
        // not taken for the refusal.
        val refusal = waitFor("refusal") { ShadowDialog.getLatestDialog()?.takeIf { it.findViewById<TextView>(android.R.id.message)?.text?.isNotEmpty() == true } }
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.preorder_error_message_order_narcotics_or_blocked),
            refusal.findViewById<TextView>(android.R.id.message).text.toString())
        refusal.dismiss()

        favourite(card)
        // The tap runs right after the favourite, so it waits until the reminder action is shown
        // before tapping it.
        waitFor("reminder icon") { card.get().findViewById<View>(R.id.drug_action_add_reminder).takeIf { it.isShown } }.performClick()
        val reminders = waitFor("reminders") {
            // Drains the intents the card started and discards any before the first one aimed at
            // MainActivity; drained intents are gone for later polls.
            generateSequence { shadowOf(card.get()).nextStartedActivity }.firstOrNull { it.component?.className == MainActivity::class.java.name }
        }
        // The navigation target travels as the screen's title text in the extra, so it is compared
        // with the reminders title string.
        assertEquals(RuntimeEnvironment.getApplication().getString(NavigationItem.REMINDERS.titleRes), reminders.getStringExtra("NAVIGATION_INTENT_EXTRA"))
    }
}
