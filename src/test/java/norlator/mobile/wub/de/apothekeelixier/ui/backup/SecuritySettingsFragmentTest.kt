/*
 * Walks the PIN lifecycle through the settings screen in one test. It enables security, sets up a
 * PIN with a mismatched and then a matching entry, and checks the lock prompt after the activity
 * has been in the background. In that prompt it types and deletes digits and enters a wrong and
 * then a right PIN, and finally it disables security, which asks for the PIN first. State is
 * checked through SecuritySettingsFragment's mStrategyProvider and by looking up PinEnterFragment
 * in the activity's fragment manager. The companion's enter types PINs into whichever PIN fragment
 * it is called on, so the same helper serves both setup and prompt.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.backup

import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import mobile.wub.de.StBartholomaeusApotheke.R
import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.NavigationItem
import norlator.mobile.wub.de.apothekeelixier.modules.security.business.pin.PinEnterFragment
import norlator.mobile.wub.de.apothekeelixier.modules.security.business.pin.PinInitFragment
import norlator.mobile.wub.de.apothekeelixier.modules.security.domain.SecurityStrategyType
import norlator.mobile.wub.de.apothekeelixier.ui.BackendTest
import norlator.mobile.wub.de.apothekeelixier.ui.UiDriver
import norlator.mobile.wub.de.apothekeelixier.ui.UiDriver.ctx
import norlator.mobile.wub.de.apothekeelixier.ui.UiDriver.dialogSaying
import norlator.mobile.wub.de.apothekeelixier.ui.UiDriver.find
import norlator.mobile.wub.de.apothekeelixier.ui.UiDriver.idle
import norlator.mobile.wub.de.apothekeelixier.ui.UiDriver.open
import norlator.mobile.wub.de.apothekeelixier.ui.UiDriver.tap
import norlator.mobile.wub.de.apothekeelixier.ui.UiDriver.waitFor
import norlator.mobile.wub.de.apothekeelixier.ui.UiDriver.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowViewRootImpl

/** A PIN set in the security settings locks the app again after 30 s in the background. */
@RunWith(RobolectricTestRunner::class)
class SecuritySettingsFragmentTest : BackendTest() {

    @Test
    fun pinIsSetTwiceAskedAfter30sAwayAndNeededToDisable() {
        // Android installs the manifest's providers before the app starts; Robolectric leaves them out
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java)
        val main = open(NavigationItem.SETTINGS_PIN)
        val settings = waitFor("settings") { main.get().supportFragmentManager.find<SecuritySettingsFragment>() }
        settings.requireView().findViewById<View>(R.id.security_enable_switch).tap()
        // Turning the switch on asks for confirmation first; the positive button accepts it.
        dialogSaying(ctx.getString(R.string.security_settings_enable_confirm_message)).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle(3)
        // The option's touch opens the PIN setup, its click selects it
        settings.requireView().findViewById<View>(R.id.security_option_pin).apply { tap(); performClick() }
        val init = waitFor("pin init") { settings.childFragmentManager.find<PinInitFragment>() }
        // Two different PINs: the warning shows and no strategy is set yet.
        init.enter("1234", "5678")
        assertEquals(View.VISIBLE, init.requireView().findViewById<View>(R.id.warning).visibility)
        assertEquals(SecurityStrategyType.NONE, settings.mStrategyProvider.currentStrategyType)
        // One more entry of the first PIN is enough to switch the strategy to PIN.
        init.enter("1234")
        assertEquals(SecurityStrategyType.PIN, settings.mStrategyProvider.currentStrategyType)

        // Back within 30 s: no prompt; after 30 s away: the PIN is asked
        main.pause().stop(); idle(10); main.restart().resume(); idle(10)
        assertNull(main.get().supportFragmentManager.find<PinEnterFragment>())
        // A real 31 s sleep, one second past the limit, before coming back.
        main.pause().stop(); idle(10); Thread.sleep(31_000); main.restart().resume()
        val prompt = waitFor("pin prompt") { main.get().supportFragmentManager.find<PinEnterFragment>() }
        // The keyboard's delete in the empty third field goes back one field and keeps the second digit
        val (first, second, third) = listOf(R.id.pin_enter_1, R.id.pin_enter_2, R.id.pin_enter_3)
            .map { prompt.requireView().findViewById<EditText>(it) }
        // A phone gives the shown prompt's window focus, which key events need; Robolectric does not
        Shadow.extract<ShadowViewRootImpl>(third.viewRootImpl).callWindowFocusChanged(true)
        // Digits go in through the input connection as a keyboard sends them; each committed digit
        // moves the focus on, so after two digits the third field has it.
        first.onCreateInputConnection(EditorInfo())!!.commitText("1", 1)
        second.onCreateInputConnection(EditorInfo())!!.commitText("2", 1)
        assertTrue(third.isFocused)
        // Sent to the third field while it is still empty.
        third.onCreateInputConnection(EditorInfo())!!.sendKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
        idle()
        assertEquals("2", second.text.toString())
        assertTrue(second.isFocused)
        // One wrong PIN leaves the prompt open and shows 9 attempts left.
        prompt.enter("0000")
        assertEquals(ctx.getString(R.string.security_attempts_left_message, 9),
            prompt.requireView().findViewById<TextView>(R.id.pin_enter_attempts).text.toString())
        prompt.enter("1234")
        // The right PIN removes the prompt from the fragment manager.
        waitUntil("prompt closed") { main.get().supportFragmentManager.find<PinEnterFragment>() == null }

        // Disabling asks the PIN first
        val switch = settings.requireView().findViewById<CompoundButton>(R.id.security_enable_switch)
        switch.tap()
        waitFor("pin asked") { main.get().supportFragmentManager.find<PinEnterFragment>() }.enter("1234")
        // The switch turns off only once the PIN has been entered.
        waitUntil("disabled") { !switch.isChecked }
        assertEquals(SecurityStrategyType.NONE, settings.mStrategyProvider.currentStrategyType)
    }

    /**
     * enter works on either PIN fragment: the id list names both the setup fields and the prompt
     * fields, and mapNotNull keeps only those found in the fragment's view. Digit i goes to field
     * i, so with four fields found "1234" puts 1, 2, 3 and 4 in order. Each PIN is then confirmed
     * and the looper idled, so the next PIN is typed into the screen as it stands after that
     * confirm.
     */
    companion object {
        /** Types each PIN into the four fields and confirms it. */
        fun Fragment.enter(vararg pins: String) = pins.forEach { pin ->
            listOf(R.id.pin_new_enter_1, R.id.pin_new_enter_2, R.id.pin_new_enter_3, R.id.pin_new_enter_4,
                R.id.pin_enter_1, R.id.pin_enter_2, R.id.pin_enter_3, R.id.pin_enter_4)
                .mapNotNull { requireView().findViewById<EditText>(it) }
                .forEachIndexed { i, field -> field.setText(pin.substring(i, i + 1)) }
            requireView().findViewById<View>(R.id.pin_enter_confirm).performClick()
            idle(3)
        }
    }
}
