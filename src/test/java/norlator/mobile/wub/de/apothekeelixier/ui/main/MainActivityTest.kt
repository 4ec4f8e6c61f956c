package norlator.mobile.wub.de.apothekeelixier.ui.main

import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.mikepenz.materialdrawer.model.ExpandableDrawerItem
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem
import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.NavigationItem
import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.NavigationItem.*
import norlator.mobile.wub.de.apothekeelixier.modules.onboarding.OnboardingActivity
import norlator.mobile.wub.de.apothekeelixier.ui.BackendTest
import norlator.mobile.wub.de.apothekeelixier.ui.UiDriver.idle
import norlator.mobile.wub.de.apothekeelixier.ui.UiDriver.openMain
import norlator.mobile.wub.de.apothekeelixier.ui.ar.ArActivity
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.InteractionCheckFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.leaflet.LeafletFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** J03: the main screen, its drawer, the deep link extra and the dialog queue. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest : BackendTest(CUSTOMER) {

    @Test
    fun deepLinkAndEachDrawerItemOpenTheirScreensAndBackReturns() {
        val activity = start(INTERACTIONS)
        assertEquals(INTERACTIONS, activity.getCurrentNavigation())
        val drawer = activity.navigationDrawer
        fun flat(items: List<IDrawerItem<*, *>>): List<IDrawerItem<*, *>> =
            items.flatMap { listOf(it) + flat((it as? ExpandableDrawerItem)?.subItems.orEmpty().map { s -> s as IDrawerItem<*, *> }) }
        val shown = flat(drawer.drawer!!.drawerItems).map { NavigationItem.fromIdentifier(it.identifier.toInt()) }
        // Only the universal app lets the user change the pharmacy here.
        assertFalse(SETTINGS_RESELECT_APO in shown)

        val screens = listOf(EMERGENCY, MY_MEDICINES, PREORDER, REMINDERS, INTERACTIONS, LEAFLET, PHARMACY, SPECIAL_OFFERS,
            NEWS, MAGAZINES, KNOWLEDGE_ADVISER, KNOWLEDGE_HERBS, KNOWLEDGE_LABO, KNOWLEDGE_GLOSSARY,
            SETTINGS_MY_DATA, SETTINGS_DATA_SAVE, SETTINGS_DATA_USAGE, SETTINGS_PIN, PRIVACY, IMPRINT, HOMESCREEN)
        for (item in screens) {
            assertTrue("$item in drawer", item in shown)
            drawer.selectDrawerItem(item.identifier, true)
            idle(15)
            assertEquals(item.identifier, activity.getCurrentNavigation().identifier)
        }
        // Items that leave the app's screens: the scanner, mail, phone, web pages, feedback mail.
        for (item in listOf(AR_SCANNER, MAIL, CALLBACK_DRAWER, HOMEPAGE, SHOP, SETTINGS_FEEDBACK)) {
            drawer.selectDrawerItem(item.identifier, true)
            idle(3)
            val started = shadowOf(activity).nextStartedActivity ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            assertTrue("$item started $started", started != null && (item != AR_SCANNER || started.component?.className == ArActivity::class.java.name))
        }

        drawer.selectDrawerItem(INTERACTIONS.identifier, true)
        idle(10)
        activity.onBackPressed()
        idle(5)
        assertEquals(HOMESCREEN, activity.getCurrentNavigation())
    }

    @Test
    fun blockedInteractionRefusesNavigation() {
        server.setFeature(CUSTOMER, "userInteractionBlockage", true)
        val blocked = start(INTERACTIONS)
        blocked.navigationDrawer.selectDrawerItem(LEAFLET.identifier, true)
        idle(10)
        assertTrue(blocked.supportFragmentManager.fragments.none { it is InteractionCheckFragment || it is LeafletFragment })
    }

    @Test
    fun dialogQueueShowsEachDialogOnce() {
        val first = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle(40)
        assertEquals(OnboardingActivity::class.java.name, shadowOf(first.get()).nextStartedActivity.component?.className)
        assertEquals(null, shadowOf(first.get()).nextStartedActivity)
        first.pause().stop()
        Robolectric.buildActivity(OnboardingActivity::class.java).setup().get().onBackPressed()
        first.restart().resume()
        idle(40)
        val app = RuntimeEnvironment.getApplication()
        // The PIN prompt, then the tracking opt-in, each answered "no", then the pharmacy's message.
        for (text in listOf(app.getString(mobile.wub.de.StBartholomaeusApotheke.R.string.security_setup_prompt),
                app.getString(mobile.wub.de.StBartholomaeusApotheke.R.string.data_usage_message))) {
            assertEquals(text, message(ShadowDialog.getLatestDialog()))
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
            idle(20)
        }
        first.pause(); idle(5); first.resume(); idle(40)
        val pharmacyMessage = listOf("Ab sofort haben wir samstags bis 14 Uhr für Sie geöffnet.")
        assertEquals(pharmacyMessage, ShadowDialog.getShownDialogs().drop(2).map(::message))

        // Later starts bring only the pharmacy's message.
        val next = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle(40)
        assertEquals(null, shadowOf(next).nextStartedActivity)
        assertEquals(pharmacyMessage, ShadowDialog.getShownDialogs().drop(3).map(::message))
    }

    private fun message(d: android.app.Dialog?) = (d as? AlertDialog)?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    @After
    fun resetBackend() = server.setFeature(CUSTOMER, "userInteractionBlockage", false)

    private fun start(item: NavigationItem? = null) = openMain(item).also { idle(40) }

    companion object {
        private const val CUSTOMER = "253886"
    }
}
