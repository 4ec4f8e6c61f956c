/*
 * Opens the special offers from the drawer and orders the first listed offer in a chosen amount.
 * It then accepts the terms that appear and opens the cart from the toolbar badge. The offer list
 * and the cart are read only once their RecyclerViews have children, and the amount set in the
 * spinner is what the cart row must show.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.cartoverview

import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import mobile.wub.de.StBartholomaeusApotheke.R
import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.NavigationItem
import norlator.mobile.wub.de.apothekeelixier.ui.MainScreenJobTest
import norlator.mobile.wub.de.apothekeelixier.ui.UiDriver.find
import norlator.mobile.wub.de.apothekeelixier.ui.UiDriver.openMain
import norlator.mobile.wub.de.apothekeelixier.ui.UiDriver.waitFor
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.TermsAndConditionsFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Offers valid today, terms before the cart, the offer and its amount in the cart overview. */
@RunWith(RobolectricTestRunner::class)
class SpecialOffersTest : MainScreenJobTest() {

    @Test
    fun offerAddedWithItsAmountOnceTermsAreAccepted() {
        val activity = openMain(NavigationItem.SPECIAL_OFFERS)
        val fm = activity.supportFragmentManager
        // Rows are read only after the list has laid out at least one.
        val list = waitFor { fm.find(SpecialOffersFragment::class.java)?.view?.findViewById<RecyclerView>(R.id.recyclerView)?.takeIf { it.childCount > 0 } }
        // The summer offer of 2020 lies outside its date window.
        assertEquals(listOf("Ibuprofen 400 mg Filmtabletten", "Paracetamol 500 mg Tabletten"),
            (0 until list.adapter!!.itemCount).mapNotNull { list.row(it).findViewById<TextView>(R.id.offerName)?.text?.toString() })

        val offer = list.row(0)
        // Spinner position 2 is the amount 3 that the cart row shows below.
        offer.findViewById<Spinner>(R.id.amountSpinner).setSelection(2)
        offer.findViewById<View>(R.id.offerOrderBtn).performClick()
        // Without accepted terms, adding asks for them first.
        val terms = waitFor { fm.find(TermsAndConditionsFragment::class.java)?.view }
        idle()
        terms.findViewById<View>(R.id.btnAccept).performClick()
        idle(3)

        // The cart opens through the badge's action view, not through the menu item itself.
        activity.toolbarWith(R.id.menu_cart_badge).menu.findItem(R.id.menu_cart_badge).actionView!!.performClick()
        val cart = waitFor { fm.find(CartOverviewFragment::class.java)?.view?.findViewById<RecyclerView>(R.id.recycler_view)?.takeIf { it.childCount > 0 } }
        val row = cart.row(0)
        // Expects amount 3 and price 3.49, formatted with the app's amount_price string.
        assertEquals(activity.getString(R.string.amount_price, 3, 3.49), row.findViewById<TextView>(R.id.amount_price).text.toString())
    }
}
