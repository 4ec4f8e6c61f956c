/*
 * Fills the My data form in MainActivity. It checks that invalid input shows field errors and
 * stores nothing, and that a valid form is stored as JSON under "user:data" in the default
 * preferences. It then reopens the screen to see the stored values. While the save button is
 * disabled, taps go to the uiUserDataSaveOverLay view, which makes the form show its errors.
 * stored reads the preferences afresh on each call, so it reflects the latest write.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.settings.user

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import android.preference.PreferenceManager
import mobile.wub.de.StBartholomaeusApotheke.R
import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.NavigationItem
import norlator.mobile.wub.de.apothekeelixier.ui.MainScreenJobTest
import norlator.mobile.wub.de.apothekeelixier.ui.UiDriver.find
import norlator.mobile.wub.de.apothekeelixier.ui.UiDriver.openMain
import norlator.mobile.wub.de.apothekeelixier.ui.UiDriver.waitFor
import norlator.mobile.wub.de.apothekeelixier.ui.customview.ExtendedInputLayout
import norlator.mobile.wub.de.apothekeelixier.ui.settings.user.validation.ValidationMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** My data, validated and stored as the UserPersistence JSON. */
@RunWith(RobolectricTestRunner::class)
class UserDataTest : MainScreenJobTest() {

    @Test
    fun invalidFormStoresNothingValidFormIsStored() {
        val activity = openMain(NavigationItem.SETTINGS_MY_DATA)
        val form = waitFor { activity.supportFragmentManager.find(UserDataFragment::class.java)?.view }
        idle()
        fun input(id: Int) = form.findViewById<ExtendedInputLayout>(id)
        // Null until the form has been saved once.
        val stored = { PreferenceManager.getDefaultSharedPreferences(activity).getString("user:data", null) }
        input(R.id.uiUserNameInput).text = "Erika Mustermann"
        input(R.id.uiUserPhoneInput).text = "030 1234567"
        // An email with nothing after "@" is rejected, while the name and phone are valid.
        input(R.id.uiUserEmailInput).text = "erika@"
        form.findViewById<View>(R.id.uiUserDataSaveOverLay).performClick()
        assertEquals(activity.getString(ValidationMessage.EmailInvalid().msg), waitFor { input(R.id.uiUserEmailInput).error?.toString() })
        // Emptying the name makes the next overlay tap add a name error as well.
        input(R.id.uiUserNameInput).text = ""
        form.findViewById<View>(R.id.uiUserDataSaveOverLay).performClick()
        assertEquals(activity.getString(ValidationMessage.NameEmpty().msg), waitFor { input(R.id.uiUserNameInput).error?.toString() })
        // With errors present, the real save button stays disabled and the preference is still
        // unset.
        assertFalse(form.findViewById<View>(R.id.uiUserDataSave).isEnabled)
        assertNull(stored())

        input(R.id.uiUserNameInput).text = "Erika Mustermann"
        input(R.id.uiUserEmailInput).text = "erika@example.org"
        input(R.id.uiInsuranceName).text = "AOK Nordost"
        input(R.id.uiInsuranceNumber).text = "A123456789"
        form.findViewById<SwitchCompat>(R.id.uiFreeOfChargeSwitch).isChecked = true
        // Waits until the button is enabled by a fully valid form, then taps it.
        waitFor { form.findViewById<View>(R.id.uiUserDataSave).takeIf { it.isEnabled } }.performClick()
        // Waits up to 10 for the JSON to appear, since the save runs asynchronously.
        val json = waitFor("stored data", 10, stored)
        for (part in listOf("\"name\":\"Erika Mustermann\"", "\"email\":\"erika@example.org\"", "\"insuranceName\":\"AOK Nordost\"",
                "\"insuranceNumber\":\"A123456789\"", "\"insuranceType\":\"LEGAL\"", "\"isInsuranceFreeOfCharge\":true")) {
            assert(json.contains(part)) { "$part not in $json" }
        }
        // A later visit shows what was stored.
        val again = openMain(NavigationItem.SETTINGS_MY_DATA)
        val shown = waitFor { again.supportFragmentManager.find(UserDataFragment::class.java)?.view }
        idle()
        assertEquals(listOf("Erika Mustermann", "030 1234567", "erika@example.org", "AOK Nordost", "A123456789"),
            listOf(R.id.uiUserNameInput, R.id.uiUserPhoneInput, R.id.uiUserEmailInput, R.id.uiInsuranceName, R.id.uiInsuranceNumber)
                .map { shown.findViewById<ExtendedInputLayout>(it).text.toString() })
    }
}
