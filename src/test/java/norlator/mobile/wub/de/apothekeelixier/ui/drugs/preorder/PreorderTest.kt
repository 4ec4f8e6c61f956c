/*
 * Runs the preorder flow on MainActivity and CartContentsActivity against the test back end and
 * checks the order the server receives. My data is saved first, because the reservation form fills
 * the name from it. A new cart is then filled, including one refused item, and the form is checked
 * for an empty name. A branch, day and hour are picked, and the sent order, the calendar intent
 * and the cart list afterwards are asserted. Robolectric only records started activities, so
 * started drains them and the test builds each screen from the intent found.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.provider.CalendarContract
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.TimePicker
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import mobile.wub.de.StBartholomaeusApotheke.R
import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.NavigationItem
import norlator.mobile.wub.de.apothekeelixier.ui.MainScreenJobTest
import norlator.mobile.wub.de.apothekeelixier.ui.UiDriver.find
import norlator.mobile.wub.de.apothekeelixier.ui.UiDriver.findAll
import norlator.mobile.wub.de.apothekeelixier.ui.UiDriver.openMain
import norlator.mobile.wub.de.apothekeelixier.ui.UiDriver.tap
import norlator.mobile.wub.de.apothekeelixier.ui.UiDriver.waitFor
import norlator.mobile.wub.de.apothekeelixier.ui.UiDriver.waitUntil
import norlator.mobile.wub.de.apothekeelixier.ui.calendarevent.CalendarEventFragment
import norlator.mobile.wub.de.apothekeelixier.ui.customview.ExtendedInputLayout
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart.CartContentsFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart2.CartListFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.cartcontents.phone.CartContentsActivity
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.TermsAndConditionsFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation.MakeReservationFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.search.DrugSearchFragment
import norlator.mobile.wub.de.apothekeelixier.ui.errordialog.DatePickerFragment
import norlator.mobile.wub.de.apothekeelixier.ui.errordialog.TimePickerFragment
import norlator.mobile.wub.de.apothekeelixier.ui.preorderbranchpicker.PreorderBranchPickerFragment
import norlator.mobile.wub.de.apothekeelixier.ui.settings.user.UserDataFragment
import norlator.mobile.wub.de.apothekeelixier.ui.settings.user.validation.ValidationMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.TemporalAdjusters

/** A cart with two items sent to the chosen branch; blocked items and an empty name refused. */
@RunWith(RobolectricTestRunner::class)
class PreorderTest : MainScreenJobTest() {

    /**
     * Matches by component class when cls is given; otherwise the elvis returns early from the
     * lambda and matches on the action instead. Every intent before the match is drained.
     */
    private fun Activity.started(cls: Class<*>? = null, action: String? = null) = waitFor {
        generateSequence { shadowOf(this).nextStartedActivity }.firstOrNull { it.component?.className == (cls ?: return@firstOrNull it.action == action).name }
    }

    /**
     * Opens the search from the toolbar menu unless told not to, types the PZN, taps the first
     * result and waits for the search to close.
     */
    private fun FragmentActivity.addItem(pzn: String, viaMenu: Boolean = true) {
        if (viaMenu) toolbarWith(R.id.cartContentsAdd).menu.performIdentifierAction(R.id.cartContentsAdd, 0)
        val search = waitFor { supportFragmentManager.find(DrugSearchFragment::class.java)?.view }
        search.findViewById<EditText>(R.id.drug_search_phrase_edit).setText(pzn)
        waitFor { search.findViewById<RecyclerView>(R.id.search_results).takeIf { it.childCount > 0 } }.row(0).performClick()
        // Waiting for the search to close keeps the next addItem from finding the old search
        // fragment.
        waitUntil { supportFragmentManager.find(DrugSearchFragment::class.java) == null }
    }

    @Test
    fun cartWithTwoItemsIsSentToTheChosenBranch() {
        // My data first: the reservation form reads it back.
        val settings = openMain(NavigationItem.SETTINGS_MY_DATA)
        val myData = waitFor { settings.supportFragmentManager.find(UserDataFragment::class.java)?.view }
        idle()
        myData.findViewById<ExtendedInputLayout>(R.id.uiUserNameInput).text = "Erika Mustermann"
        myData.findViewById<ExtendedInputLayout>(R.id.uiUserPhoneInput).text = "030 1234567"
        myData.findViewById<ExtendedInputLayout>(R.id.uiUserEmailInput).text = "erika@example.org"
        myData.findViewById<ExtendedInputLayout>(R.id.uiInsuranceName).text = "AOK Nordost"
        // Save is tapped only once the edits have enabled it.
        waitFor { myData.findViewById<View>(R.id.uiUserDataSave).takeIf { it.isEnabled } }.performClick()
        idle()

        val main = openMain(NavigationItem.PREORDER)
        waitFor { main.supportFragmentManager.find(CartListFragment::class.java)?.view }
        idle()
        main.toolbarWith(R.id.addNewCart).menu.performIdentifierAction(R.id.addNewCart, 0)
        // The add-cart action's recorded intent is used to build the cart screen.
        val screen = Robolectric.buildActivity(CartContentsActivity::class.java, main.started(CartContentsActivity::class.java)).setup().get()
        val fm = screen.supportFragmentManager
        val cart = waitFor { fm.find(CartContentsFragment::class.java)?.view }
        idle()
        cart.findViewById<View>(R.id.uiCartContentsAdd).performClick()
        // The cart's first add asks for the terms, after which the search opens.
        waitFor { fm.find(TermsAndConditionsFragment::class.java)?.view }.findViewById<View>(R.id.btnAccept).performClick()
        val contents = cart.findViewById<RecyclerView>(R.id.uiCartContents)
        // Counts the items before adding and waits for the count to grow, so it is not used for
        // the refused item, whose count stays put.
        fun add(pzn: String, viaMenu: Boolean = true) {
            val before = contents.adapter?.itemCount ?: 0
            screen.addItem(pzn, viaMenu)
            waitFor { contents.adapter?.itemCount?.takeIf { it > before } }
        }
        // The cart's add button already opened the search, so the menu is skipped for this first
        // item.
        add("05678913", viaMenu = false)
        // Out of distribution: refused with its dialog, the cart keeps one item.
        screen.addItem("13456782")
        // Only a showing dialog counts, so an earlier dismissed one is not taken.
        val refused = waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }
        assertEquals(screen.getString(R.string.drug_discontinued_description), refused.findViewById<TextView>(android.R.id.message)!!.text.toString())
        refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        add("06789129")

        cart.findViewById<View>(R.id.uiMakeReservationButton).performClick()
        val form = waitFor { fm.find(MakeReservationFragment::class.java)?.view }
        idle()
        fun input(id: Int) = form.findViewById<ExtendedInputLayout>(id)
        // The name arrives from My data, so it is polled until non-empty.
        assertEquals("Erika Mustermann", waitFor { input(R.id.uiUserNameInput).text?.toString()?.takeIf { it.isNotEmpty() } })
        // An emptied name is shown as the form's error; nothing can be sent.
        input(R.id.uiUserNameInput).text = ""
        form.findViewById<View>(R.id.uiMakeReservationSendOverLay).performClick()
        assertEquals(screen.getString(ValidationMessage.NameEmpty().msg), waitFor { input(R.id.uiUserNameInput).error?.toString() })
        // No order reaches the server while the name is invalid.
        assertTrue(server.orders().isEmpty())
        input(R.id.uiUserNameInput).text = "Erika Mustermann"

        form.findViewById<View>(R.id.uiBranchSelectorContainer).performClick()
        // Waits for more than one branch, then taps the last one in the adapter; its name must
        // then show in the form.
        waitFor { fm.find(PreorderBranchPickerFragment::class.java)?.view?.findViewById<RecyclerView>(R.id.uiPreorderBranchList)?.takeIf { it.childCount > 1 } }.let { it.row(it.adapter!!.itemCount - 1) }.performClick()
        waitFor { form.findViewById<TextView>(R.id.uiBranchSelectorName).text.toString().takeIf { it == "Linden-Apotheke" } }

        // next is strictly after, so this is the first Wednesday after tomorrow. On a Monday it is
        // two days ahead; on a Tuesday it is eight, since tomorrow's Wednesday is skipped.
        val day = LocalDate.now().plusDays(1).with(TemporalAdjusters.next(DayOfWeek.WEDNESDAY))
        form.findViewById<View>(R.id.uiMakeReservationDate).performClick()
        (waitFor { fm.find(DatePickerFragment::class.java)?.dialog } as DatePickerDialog).run {
            // DatePicker months count from zero, hence monthValue - 1.
            updateDate(day.year, day.monthValue - 1, day.dayOfMonth); getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        form.findViewById<View>(R.id.uiMakeReservationHour).performClick()
        (waitFor { fm.find(TimePickerFragment::class.java)?.dialog } as AlertDialog).run {
            // The first TimePicker in the dialog's window is set to 10:00 before confirming.
            window!!.decorView.findAll(TimePicker::class.java).first().run { hour = 10; minute = 0 }
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        // The date field shows the picked day, the hour field the picked time.
        idle()
        // The date is shown in LocalDate's ISO form, year-month-day.
        assertEquals(day.toString(), input(R.id.uiMakeReservationDateDisplay).text.toString())
        assertEquals("10:00", input(R.id.uiMakeReservationHourDisplay).text.toString())
        waitFor { form.findViewById<View>(R.id.uiMakeReservationSend).takeIf { it.isEnabled } }.performClick()

        val order = waitFor { server.orders().lastOrNull() }
        // Positions keep the order the items were added in, without the refused one.
        assertEquals(listOf("05678913", "06789129"), order.getAsJsonArray("positions").map { it.asJsonObject.get("pzn_number").asString })
        assertEquals("Erika Mustermann", order.get("name_customer").asString)
        assertEquals("AOK Nordost", order.get("name_health_insurance").asString)
        assertEquals("100002", order.get("number_pharmacy").asString)

        waitFor { fm.find(CalendarEventFragment::class.java)?.view }.findViewById<View>(R.id.uiCreateCalendarButton).performClick()
        // Pickup time as epoch milliseconds in the system zone.
        val pickup = day.atTime(10, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        // The pickup keeps the seconds of the moment it was picked; the minute is the one chosen.
        assertEquals(pickup / 60_000, screen.started(action = Intent.ACTION_INSERT).getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0) / 60_000)

        val again = openMain(NavigationItem.PREORDER)
        // A fresh PREORDER screen, polled until the cart list has rows.
        val list = waitFor { again.supportFragmentManager.find(CartListFragment::class.java)?.view?.findViewById<RecyclerView>(R.id.uiCartList)?.takeIf { it.childCount > 0 } }
        // The cart is marked sent: it is listed under the sent title, no longer as the open cart.
        assertEquals(listOf(again.getString(R.string.cart_list_title)),
            (0 until list.adapter!!.itemCount).mapNotNull { list.row(it).findViewById<TextView>(R.id.uiCartTile)?.text?.toString() })
    }

    @Test
    fun termsBannerOpensTheTerms() {
        val main = openMain(NavigationItem.PREORDER)
        // The terms banner must be shown on the cart list before it is tapped.
        val banner = waitFor { main.supportFragmentManager.find(CartListFragment::class.java)?.view?.findViewById<View>(R.id.uiPreorderTermsAndConditions)?.takeIf { it.isShown } }
        idle()
        // No terms fragment exists before the tap, so the one found afterwards comes from it.
        assertNull(main.supportFragmentManager.find(TermsAndConditionsFragment::class.java))
        banner.tap()
        waitFor { main.supportFragmentManager.find(TermsAndConditionsFragment::class.java)?.view?.takeIf { it.isShown } }
    }
}
