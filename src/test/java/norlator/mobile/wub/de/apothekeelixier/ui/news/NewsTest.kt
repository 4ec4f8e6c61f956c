/*
 * Checks the news list and the magazine reservation flow on the main screen. The news test opens
 * the news item and reads the teaser list's data once it is filled. The reservation test taps
 * reserve on the first magazine while no user name is stored. It follows the dialog to the
 * user-data form, fills and saves it, then reserves again and reads the mail intent inside the
 * started chooser. Every asynchronous step is polled with waitFor or waitUntil.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.news

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import mobile.wub.de.StBartholomaeusApotheke.R
import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.NavigationItem
import norlator.mobile.wub.de.apothekeelixier.ui.MainScreenJobTest
import norlator.mobile.wub.de.apothekeelixier.ui.UiDriver.find
import norlator.mobile.wub.de.apothekeelixier.ui.UiDriver.openMain
import norlator.mobile.wub.de.apothekeelixier.ui.UiDriver.waitFor
import norlator.mobile.wub.de.apothekeelixier.ui.UiDriver.waitUntil
import norlator.mobile.wub.de.apothekeelixier.ui.customview.ExtendedInputLayout
import norlator.mobile.wub.de.apothekeelixier.ui.magazines.MagazinesFragment
import norlator.mobile.wub.de.apothekeelixier.ui.settings.user.UserDataFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** News list and print-magazine reservation by e-mail. */
@RunWith(RobolectricTestRunner::class)
class NewsTest : MainScreenJobTest() {

    @Test
    fun newsListsTheStandInsArticlesApoNewsFirst() {
        val activity = openMain(NavigationItem.NEWS)
        val list = waitFor { activity.supportFragmentManager.find(NewsFragment::class.java)?.view?.findViewById<NewsListLayout>(R.id.uiNewsTeaserList) }
        // The titles come from the list's data rather than from drawn rows, and their order, the
        // opening-hours news first, is part of the check.
        assertEquals(listOf("Neue Öffnungszeiten am Samstag", "Grippesaison: Jetzt impfen lassen", "Sonnenschutz im Sommer"),
            waitFor { list.listData.map { it.title }.takeIf { it.isNotEmpty() } })
    }

    @Test
    fun reservationWithoutNameGoesToMyDataThenMailCarriesTheName() {
        val activity = openMain(NavigationItem.MAGAZINES)
        // Each call waits for the magazines list to have rows and clicks the reserve button in its
        // first row, so it can run again after the form closes.
        val reserve = {
            waitFor { activity.supportFragmentManager.find(MagazinesFragment::class.java)?.view?.findViewById<RecyclerView>(R.id.uiMagazinesRecycler)
                ?.takeIf { it.childCount > 0 } }.row(0).findViewById<View>(R.id.uiMagazineMakeReservation).performClick()
        }
        reserve()
        // With no name stored, the reservation shows a dialog whose positive button leads to the
        // user-data form.
        val dialog = waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val form = waitFor { activity.supportFragmentManager.find(UserDataFragment::class.java)?.view }
        // The form is given looper time to settle before its fields are filled.
        idle()
        form.findViewById<ExtendedInputLayout>(R.id.uiUserNameInput).text = "Erika Mustermann"
        form.findViewById<ExtendedInputLayout>(R.id.uiUserPhoneInput).text = "030 1234567"
        form.findViewById<ExtendedInputLayout>(R.id.uiUserEmailInput).text = "erika@example.org"
        // The save button is enabled only once the form accepts its input, so the click waits for
        // that.
        waitFor { form.findViewById<View>(R.id.uiUserDataSave).takeIf { it.isEnabled } }.performClick()
        // The form's fragment must be gone before the second reservation, or the reserve button
        // would be looked for behind it.
        waitUntil { activity.supportFragmentManager.find(UserDataFragment::class.java) == null }

        reserve()
        // Each round drains the recorded intents until a chooser turns up; a null ends the
        // sequence, and waitFor tries again.
        val chooser = waitFor { generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_CHOOSER } }
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The mail goes to the address after its URI's scheme, and its text must carry the name
        // typed into the form.
        assertEquals("vorbestellung@bartholomaeus-apotheke.example", mail.data!!.schemeSpecificPart)
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.contains("ich, Erika Mustermann, möchte ein Exemplar der Zeitschrift „Apotheken Ratgeber Juni“"))
    }
}
