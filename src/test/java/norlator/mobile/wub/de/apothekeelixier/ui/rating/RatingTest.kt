/*
 * Exercises the rating prompt on MainActivity's Leaflet screen, using the default preferences
 * RATING_SHOW_DATE (epoch seconds) and RATING_NEVER_SHOW. openLeaflets builds the main activity,
 * waits for the recent-leaflets child fragment and accepts the terms. addToMyDrugs searches a PZN
 * and runs the started DrugDetailsActivity by hand while main is paused. It then taps add and
 * hands the details' result code back to main. prompt() advances the main looper and returns the
 * RatingDialogFragment's view, or null. The first test moves the show date into the past to make
 * the prompt due; the second shows the dialog directly and checks each button.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.rating

import android.app.Activity
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import mobile.wub.de.StBartholomaeusApotheke.R
import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.NavigationItem
import norlator.mobile.wub.de.apothekeelixier.ui.BackendTest
import norlator.mobile.wub.de.apothekeelixier.ui.UiDriver
import norlator.mobile.wub.de.apothekeelixier.ui.UiDriver.waitFor
import norlator.mobile.wub.de.apothekeelixier.ui.UiDriver.waitUntil
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.TermsAndConditionsFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.details.DrugDetailsActivity
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.leaflet.LeafletFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.leaflet.RecentLeafletsFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.search.DrugSearchFragment
import norlator.mobile.wub.de.apothekeelixier.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration
import java.time.Instant

/** The rating prompt after a drug is added from its details, once it is due, and its answers. */
@RunWith(RobolectricTestRunner::class)
class RatingTest : BackendTest("253886") {

    private val app = RuntimeEnvironment.getApplication()
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(app)
    /**
     * 14 days as seconds, 1,209,600: the delay the Later button is expected to add to now.
     */
    private val fortnight = Duration.ofDays(14).seconds

    @Test
    fun promptShowsWhenDueAndLikeOpensTheStore() {
        val main = openLeaflets()
        // Before the show date, the details return RESULT_CANCELED and no prompt appears.
        assertEquals(Activity.RESULT_CANCELED, addToMyDrugs(main, "12345678"))
        assertNull(prompt(main))
        // Fifteen days pass.
        prefs.edit().putLong("RATING_SHOW_DATE", prefs.getLong("RATING_SHOW_DATE", 0) - Duration.ofDays(15).seconds).apply()
        // Once the date is due, the details return 9 and the prompt follows.
        assertEquals(9, addToMyDrugs(main, "05678913"))
        waitFor("prompt") { prompt(main) }.findViewById<View>(R.id.uiRatingLike).performClick()
        assertEquals("market://details?id=com.example.pharmacyapp", shadowOf(app).nextStartedActivity.dataString)
        // After Like, another add returns RESULT_CANCELED again.
        assertEquals(Activity.RESULT_CANCELED, addToMyDrugs(main, "13456782"))
    }

    @Test
    fun laterSetsTheNextDateNeverStopsDislikeWritesMail() {
        val main = openLeaflets()
        // Shows the dialog directly, whatever the stored date, taps one button and waits until the
        // fragment is gone, so the next answer starts from a closed prompt.
        fun answer(button: Int) {
            RatingDialogFragment.show(main.get().supportFragmentManager)
            waitFor("prompt") { prompt(main) }.findViewById<View>(button).performClick()
            waitUntil("prompt closed") { prompt(main) == null }
        }
        answer(R.id.uiRatingLater)
        // A 5-second tolerance covers the time between the tap and this assertion.
        assertEquals((Instant.now().epochSecond + fortnight).toDouble(), prefs.getLong("RATING_SHOW_DATE", 0).toDouble(), 5.0)
        assertFalse(prefs.getBoolean("RATING_NEVER_SHOW", false))
        answer(R.id.uiRatingNever)
        assertTrue(prefs.getBoolean("RATING_NEVER_SHOW", false))
        answer(R.id.uiRatingDislike)
        // Drains every started intent; the test passes if any one carries the mail item's title as
        // its navigation extra, and the whole list is printed on failure.
        val started = generateSequence { shadowOf(main.get()).nextStartedActivity }.toList()
        assertTrue(started.toString(), started.any { it.getStringExtra("NAVIGATION_INTENT_EXTRA") == app.getString(NavigationItem.MAIL.titleRes) })
    }

    private fun prompt(main: ActivityController<MainActivity>): View? {
        // Advancing 200 ms lets a pending show or dismiss transaction run before the fragment is
        // looked up by its class-name tag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        return main.get().supportFragmentManager.findFragmentByTag(RatingDialogFragment::class.java.name)?.view
    }

    /** Looks [pzn] up on the Leaflet screen, adds it to My drugs in its details and goes back; returns the details' result. */
    private fun addToMyDrugs(main: ActivityController<MainActivity>, pzn: String): Int {
        val leaflets = main.get().supportFragmentManager.fragments.filterIsInstance<LeafletFragment>().single()
        // Taps the button only when the search isn't already open, so repeated calls reuse the
        // open search.
        if (leaflets.childFragmentManager.findFragmentByTag(DrugSearchFragment::class.java.name) == null)
            leaflets.requireView().findViewById<View>(R.id.button).performClick()
        val search = waitFor("search") { leaflets.childFragmentManager.findFragmentByTag(DrugSearchFragment::class.java.name)?.view }
        search.findViewById<EditText>(R.id.drug_search_phrase_edit).apply { requestFocus(); setText(pzn) }
        waitFor("search result") { search.findViewById<RecyclerView>(R.id.search_results).getChildAt(0) }.performClick()
        // Drains started intents until the one for DrugDetailsActivity; waitFor retries while none
        // has been started.
        val intent = waitFor("details") { generateSequence { shadowOf(main.get()).nextStartedActivity }
            .firstOrNull { it.component?.className == DrugDetailsActivity::class.java.name } }
        // Main is paused while the details activity runs, so only one activity is resumed, as on a
        // device.
        main.pause()
        val details = Robolectric.buildActivity(DrugDetailsActivity::class.java, intent).setup().get()
        waitFor("add button") { details.findViewById<View>(R.id.drug_action_add)?.takeIf { it.isShown } }.performClick()
        // 20 rounds give 2 s of looper time and 1 s of real sleep, so background work from the add
        // can finish before the result is read.
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(50) }
        val result = shadowOf(details).resultCode
        details.finish()
        main.resume()
        // Feeds the result back to main as the reply to the intent that started the details.
        shadowOf(main.get()).receiveResult(intent, result, null)
        return result
    }

    private fun openLeaflets(): ActivityController<MainActivity> {
        val main = Robolectric.buildActivity(MainActivity::class.java,
            MainActivity.createIntent(app, app.getString(NavigationItem.LEAFLET.titleRes), true)).setup()
        // Waits until the Leaflet fragment exists and its recent-leaflets child has a view, so the
        // button below is attached.
        val leaflets = waitFor("leaflets") { main.get().supportFragmentManager.fragments.filterIsInstance<LeafletFragment>().firstOrNull()
            ?.takeIf { it.childFragmentManager.fragments.any { f -> f is RecentLeafletsFragment && f.view != null } } }
        // On a fresh start, this tap leads to the terms fragment; accepting them unlocks the
        // search used by addToMyDrugs.
        leaflets.requireView().findViewById<View>(R.id.button).performClick()
        waitFor("terms") { leaflets.childFragmentManager.findFragmentByTag(TermsAndConditionsFragment::class.java.name)?.view }
            .findViewById<View>(R.id.btnAccept).performClick()
        return main
    }
}
