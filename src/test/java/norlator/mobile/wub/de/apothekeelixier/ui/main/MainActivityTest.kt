/*
 * Exercises the main activity under Robolectric against the test server for customer CUSTOMER. The
 * first test opens every drawer row in turn on a phone-sized screen, checking the shown screen,
 * its toolbar title and, for rows that leave the app, the intent started; Back then returns home.
 * The second test checks that a server-side blockage flag stops navigation. The third follows a
 * first launch through onboarding and a queue of dialogs, then a second launch. Waiting is done
 * with idle counts, and the shared flag is reset after each test.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.main

import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.ActionMenuView
import androidx.drawerlayout.widget.DrawerLayout
import mobile.wub.de.StBartholomaeusApotheke.R
import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.NavigationItem
import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.NavigationItem.*
import norlator.mobile.wub.de.apothekeelixier.modules.onboarding.OnboardingActivity
import norlator.mobile.wub.de.apothekeelixier.ui.BackendTest
import norlator.mobile.wub.de.apothekeelixier.ui.UiDriver.findAll
import norlator.mobile.wub.de.apothekeelixier.ui.UiDriver.idle
import norlator.mobile.wub.de.apothekeelixier.ui.UiDriver.openMain
import norlator.mobile.wub.de.apothekeelixier.ui.UiDriver.tap
import norlator.mobile.wub.de.apothekeelixier.ui.ar.ArActivity
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.InteractionCheckFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.leaflet.LeafletFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The main screen, its drawer, the deep link extra and the dialog queue. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest : BackendTest(CUSTOMER) {

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun deepLinkAndEachDrawerRowOpenTheirScreensUnderTheirTitleAndBackReturns() {
        // A plain start with no deep-link item lands on the home screen, whose title is checked
        // before the deep-linked run.
        assertEquals("Startseite", shownTitle(start()))
        val activity = start(INTERACTIONS)
        val pm = shadowOf(activity.packageManager)
        // Robolectric's package manager knows no dialer or maps app, so each gets an activity with
        // a filter for its action and scheme. tel: and geo: intents then have a matching handler.
        for ((app, action, scheme) in listOf(Triple("com.android.dialer", Intent.ACTION_DIAL, "tel"), Triple(MAPS, Intent.ACTION_VIEW, "geo"))) {
            pm.addActivityIfNotPresent(ComponentName(app, "$app.Main"))
            pm.addIntentFilterForActivity(ComponentName(app, "$app.Main"), IntentFilter(action).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme(scheme) })
        }
        // drawer and toolbar are nullable on navigationDrawer; the double bang makes the test fail
        // at once if either is absent.
        val drawer = activity.navigationDrawer.drawer!!
        val toolbar = activity.navigationDrawer.toolbar!!
        val title = { shownTitle(activity) }
        // The burger button is the one toolbar ImageButton whose drawable is the toolbar's
        // navigation icon; single fails unless exactly one matches.
        val burger = toolbar.findAll(ImageButton::class.java).single { it.drawable === toolbar.navigationIcon }
        // On a phone the drawer sits closed in a DrawerLayout around the content.
        val layout = activity.window.decorView.findAll(DrawerLayout::class.java).single()
        // The content container's grandparent must be this very DrawerLayout, so the drawer wraps
        // the screens rather than sitting beside them.
        assertSame(layout, activity.findViewById<View>(R.id.mainViewFragmentsContainer)?.parent?.parent)
        assertFalse(layout.isDrawerVisible(drawer.slider))
        assertEquals(INTERACTIONS to "Wechselwirkungs-Check", activity.getCurrentNavigation() to title())
        // Robolectric draws no frames: the drawer slides as the screen is drawn.
        val screen = Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888))
        // Five rounds, each letting the looper run and then drawing the whole window once, give
        // the slide animation frames to advance.
        fun frames() = repeat(5) { idle(2); activity.window.decorView.draw(screen) }
        fun tapRow(item: NavigationItem) {
            // A position below zero means the row is not in the drawer's list; choose and the
            // later SETTINGS_RESELECT_APO check both rely on that.
            val position = drawer.getPosition(item.identifier)
            // The row must be scrolled into view first, or the RecyclerView has no view holder for
            // it and the lookup yields null.
            drawer.recyclerView.scrollToPosition(position)
            idle(2)
            val row = drawer.recyclerView.findViewHolderForAdapterPosition(position)!!.itemView
            // The row must be shown, laid out with a width and enabled, so a hidden or disabled
            // row fails with the item named.
            assertTrue("$item row", row.isShown && row.width > 0 && row.isEnabled)
            row.tap()
            // The tap's navigation and the drawer's closing both need looper time and drawn frames
            // before the closed state is checked.
            idle(15)
            frames()
        }
        fun choose(item: NavigationItem) {
            assertTrue(burger.isShown && burger.width > 0)
            burger.tap()
            frames()
            // isDrawerOpen before the tap, then isDrawerVisible false after it, proves a full open
            // and a full close rather than a partial slide.
            assertTrue("open for $item", layout.isDrawerOpen(drawer.slider))
            // "Kontakt" and "Einstellungen" expand to show their rows.
            item.parent?.takeIf { drawer.getPosition(item.identifier) < 0 }?.let(::tapRow)
            tapRow(item)
            assertFalse("closed after $item", layout.isDrawerVisible(drawer.slider))
        }

        // Each screen is chosen from whatever screen the previous step left open, so the drawer is
        // used from many starting screens.
        val screens = listOf(EMERGENCY, MY_MEDICINES, PREORDER, REMINDERS, INTERACTIONS, LEAFLET, PHARMACY, SPECIAL_OFFERS,
            NEWS, MAGAZINES, KNOWLEDGE_ADVISER, KNOWLEDGE_HERBS, KNOWLEDGE_LABO, KNOWLEDGE_GLOSSARY,
            SETTINGS_MY_DATA, SETTINGS_DATA_SAVE, SETTINGS_DATA_USAGE, SETTINGS_PIN, PRIVACY, IMPRINT, HOMESCREEN)
        for (item in screens) {
            choose(item)
            // Identifiers are compared, not the items, since the current navigation value need not
            // be the same enum constant.
            assertEquals(item.identifier, activity.getCurrentNavigation().identifier)
            // The library's screens are titled by the library.
            assertEquals(activity.getString((if (item.parent == KNOWLEDGE) KNOWLEDGE else item).titleRes), title())
        }
        // Only the universal app lets the user change the pharmacy here.
        assertTrue(drawer.getPosition(SETTINGS_MY_DATA.identifier) > 0 && drawer.getPosition(SETTINGS_RESELECT_APO.identifier) < 0)
        // Rows that leave the app's screens: the scanner, mail, call-back, directions, web pages, feedback mail.
        for (item in listOf(AR_SCANNER, MAIL, CALLBACK_DRAWER, PHARMACY_MAP, HOMEPAGE, SHOP, SETTINGS_FEEDBACK)) {
            // Clearing the recorded intents makes nextStartedActivity return only what this row's
            // tap starts, or null if it started nothing.
            shadowOf(activity).clearNextStartedActivities()
            choose(item)
            val started = shadowOf(activity).nextStartedActivity
            // Only the scanner, call-back and map rows are checked for a particular target; for
            // the others any started intent passes.
            assertTrue("$item started $started", started != null && when (item) {
                AR_SCANNER -> started.component?.className == ArActivity::class.java.name
                CALLBACK_DRAWER -> started.action == Intent.ACTION_DIAL
                PHARMACY_MAP -> started.`package` == MAPS
                else -> true
            })
        }

        // Back from a screen reached by the drawer must lead to the home screen and its title, not
        // out of the activity.
        choose(INTERACTIONS)
        activity.onBackPressed()
        idle(5)
        assertEquals(HOMESCREEN to "Startseite", activity.getCurrentNavigation() to title())
    }

    @Test
    fun blockedInteractionRefusesNavigation() {
        // The flag is set on the server for CUSTOMER, so the @After method sets it back for the
        // other tests.
        server.setFeature(CUSTOMER, "userInteractionBlockage", true)
        val blocked = start(INTERACTIONS)
        blocked.navigationDrawer.selectDrawerItem(LEAFLET.identifier, true)
        idle(10)
        // Neither the deep-linked screen nor the selected one may appear, so the blockage stops
        // both the start extra and the drawer call.
        assertTrue(blocked.supportFragmentManager.fragments.none { it is InteractionCheckFragment || it is LeafletFragment })
    }

    @Test
    fun dialogQueueShowsEachDialogOnce() {
        // Built with no intent, as on a first launch; the first started activity must be
        // onboarding, and nothing may start after it.
        val first = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle(40)
        assertEquals(OnboardingActivity::class.java.name, shadowOf(first.get()).nextStartedActivity.component?.className)
        assertEquals(null, shadowOf(first.get()).nextStartedActivity)
        // Stopping the main screen, backing out of onboarding and restarting it stand for
        // returning from onboarding.
        first.pause().stop()
        Robolectric.buildActivity(OnboardingActivity::class.java).setup().get().onBackPressed()
        first.restart().resume()
        idle(40)
        val app = RuntimeEnvironment.getApplication()
        // The PIN prompt, then the tracking opt-in, each answered "no", then the pharmacy's message.
        for (text in listOf(app.getString(mobile.wub.de.StBartholomaeusApotheke.R.string.security_setup_prompt),
                app.getString(mobile.wub.de.StBartholomaeusApotheke.R.string.data_usage_message))) {
            // Each prompt must be the latest dialog before its negative button is pressed, so the
            // two appear in this order, one at a time.
            assertEquals(text, message(ShadowDialog.getLatestDialog()))
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
            idle(20)
        }
        // A pause and resume lets the queue show its next dialog; drop(2) skips the two prompts
        // already answered.
        first.pause(); idle(5); first.resume(); idle(40)
        val pharmacyMessage = listOf("Ab sofort haben wir samstags bis 14 Uhr für Sie geöffnet.")
        assertEquals(pharmacyMessage, ShadowDialog.getShownDialogs().drop(2).map(::message))

        // Later starts bring only the pharmacy's message.
        val next = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // A second launch starts no onboarding, and drop(3) skips the first launch's three
        // dialogs, so only the pharmacy message is new.
        idle(40)
        assertEquals(null, shadowOf(next).nextStartedActivity)
        assertEquals(pharmacyMessage, ShadowDialog.getShownDialogs().drop(3).map(::message))
    }

    /** The one title text that the toolbar shows beside its action items: the screen's, in the drawer's title view. */
    private fun shownTitle(activity: MainActivity): String {
        // Toolbar TextViews minus those inside action menus leave the title candidates; exactly
        // one, the drawer's title view, may be shown with text.
        val view = activity.navigationDrawer.titleView!!
        val toolbar = activity.navigationDrawer.toolbar!!
        val texts = toolbar.findAll(TextView::class.java) - toolbar.findAll(ActionMenuView::class.java).flatMap { it.findAll(TextView::class.java) }
        assertEquals(listOf<TextView>(view), texts.filter { it.isShown && it.text.isNotEmpty() })
        // A positive width shows the title was laid out, not only given text.
        assertTrue(view.width > 0)
        return view.text.toString()
    }

    /**
     * Yields null for a null dialog, one that is not an AlertDialog, or one without a message
     * view.
     */
    private fun message(d: android.app.Dialog?) = (d as? AlertDialog)?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    @After
    fun resetBackend() = server.setFeature(CUSTOMER, "userInteractionBlockage", false)

    /**
     * Opens the main screen, deep-linked to item when one is given, and runs the looper 40 times
     * before returning it.
     */
    private fun start(item: NavigationItem? = null) = openMain(item).also { idle(40) }

    companion object {
        /**
         * The customer id is passed to BackendTest and used for the server's feature flags.
         */
        private const val CUSTOMER = "253886"
        private const val MAPS = "com.google.android.apps.maps"
    }
}
