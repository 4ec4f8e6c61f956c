package norlator.mobile.wub.de.apothekeelixier.ui.drugs

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import mobile.wub.de.StBartholomaeusApotheke.R
import norlator.mobile.wub.de.apothekeelixier.ui.UiDriver.waitFor
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.details.DrugDetailsActivity
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.mydrugs.MyDrugsListFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.search.DrugPackagesDialog
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.search.DrugSearchFragment
import norlator.mobile.wub.de.apothekeelixier.ui.main.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** The drug screens as a user reaches them: My drugs from the drawer entry, its search, the drug card. */
object DrugScreens {

    fun openMyDrugs(): ActivityController<MainActivity> {
        val context = RuntimeEnvironment.getApplication()
        val intent = Intent(context, MainActivity::class.java)
            .putExtra("NAVIGATION_INTENT_EXTRA", context.getString(R.string.new_nav_section_2_item_1))
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { c ->
            waitFor<Any>("my drugs") { myDrugs(c) }
        }
    }

    fun myDrugs(main: ActivityController<MainActivity>) =
        main.get().supportFragmentManager.fragments.filterIsInstance<MyDrugsListFragment>().firstOrNull()?.getListFragment()

    fun listed(main: ActivityController<MainActivity>): List<String?> {
        repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(50) }
        return myDrugs(main)!!.adapter.items.map { it.item.drug?.pzn }
    }

    /** The add button, then the search with this query, if any. */
    fun openSearch(main: ActivityController<MainActivity>, query: String?): DrugSearchFragment {
        myDrugs(main)!!.requireView().findViewById<View>(R.id.button_background).performClick()
        val search = waitFor("search") {
            main.get().supportFragmentManager.findFragmentByTag(DrugSearchFragment::class.java.name) as DrugSearchFragment?
        }
        if (query != null) search.requireView().findViewById<EditText>(R.id.drug_search_phrase_edit).apply { requestFocus(); setText(query) }
        return search
    }

    /** Search, first hit (and its first package): the card My drugs opens for it. */
    fun searchCard(main: ActivityController<MainActivity>, query: String): ActivityController<DrugDetailsActivity> {
        val results = openSearch(main, query).requireView().findViewById<RecyclerView>(R.id.search_results)
        waitFor("hits") { results.getChildAt(0) }.performClick()
        // The first package is picked once: each pick starts a card of its own.
        var picked = false
        return card(main) {
            (main.get().supportFragmentManager.findFragmentByTag(DrugPackagesDialog::class.java.name) as DrugPackagesDialog?)
                ?.takeIf { !picked }?.let { picked = true; (it.dialog as AlertDialog).listView.performItemClick(null, 0, 0) }
        }
    }

    /** The card started for result by My drugs. */
    fun card(main: ActivityController<MainActivity>, meanwhile: () -> Unit = {}): ActivityController<DrugDetailsActivity> {
        val started = waitFor("card") {
            meanwhile()
            generateSequence { shadowOf(main.get()).nextStartedActivityForResult }
                .firstOrNull { it.intent.component?.className == DrugDetailsActivity::class.java.name }
        }
        return Robolectric.buildActivity(DrugDetailsActivity::class.java, started.intent).setup().also { card ->
            waitFor<Any>("card shown") { card.get().findViewById<View>(R.id.coordinator)?.takeIf { it.isShown } }
        }
    }

    /** The card's add button; the card then turns to its edit mode. */
    fun favourite(card: ActivityController<DrugDetailsActivity>) {
        card.get().findViewById<View>(R.id.drug_action_add).performClick()
        waitFor("stored") { card.get().findViewById<View>(R.id.add_button_smartphone).takeIf { !it.isShown } }
    }

    /** Back on My drugs once its list has loaded again (it reloads on resume, off the main thread). */
    fun close(card: ActivityController<DrugDetailsActivity>, main: ActivityController<MainActivity>) {
        card.pause().stop().destroy()
        val before = myDrugs(main)?.adapter?.items
        main.pause().resume()
        waitFor("reloaded list") { myDrugs(main)?.adapter?.items?.takeIf { it !== before } }
    }

    fun addDrug(main: ActivityController<MainActivity>, query: String) =
        searchCard(main, query).let { favourite(it); close(it, main) }
}
