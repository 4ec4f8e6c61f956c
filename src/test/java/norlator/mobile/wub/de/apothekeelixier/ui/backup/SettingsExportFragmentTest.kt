/*
 * Exports the app's data under a password and imports it back, using the stored interaction-check
 * history as the data under test. The companion's pickFile answers the system file picker that the
 * export screen opens, giving it a file in the cache dir; importWith adds the password dialog to
 * that. The test calls both helpers on the same MainActivity, so SettingsExportFragment must be
 * present in its fragment manager. toastAfter reads the toast that reports the outcome of each
 * export and import.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.backup

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import mobile.wub.de.StBartholomaeusApotheke.R
import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.NavigationItem
import norlator.mobile.wub.de.apothekeelixier.ui.BackendTest
import norlator.mobile.wub.de.apothekeelixier.ui.UiDriver
import norlator.mobile.wub.de.apothekeelixier.ui.UiDriver.ctx
import norlator.mobile.wub.de.apothekeelixier.ui.UiDriver.find
import norlator.mobile.wub.de.apothekeelixier.ui.UiDriver.idle
import norlator.mobile.wub.de.apothekeelixier.ui.UiDriver.open
import norlator.mobile.wub.de.apothekeelixier.ui.UiDriver.toastAfter
import norlator.mobile.wub.de.apothekeelixier.ui.UiDriver.waitFor
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.InteractionCheckFragmentTest.Companion.history
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.InteractionCheckFragmentTest.Companion.newCheck
import norlator.mobile.wub.de.apothekeelixier.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.util.zip.ZipInputStream

/** The app's data exported to an encrypted file of the user's choice; only its password opens it. */
@RunWith(RobolectricTestRunner::class)
class SettingsExportFragmentTest : BackendTest() {

    @Test
    fun checksAreExportedEncryptedWithAPasswordGivenTwice() {
        val checks = open(NavigationItem.INTERACTIONS)
        // The details activity is closed so that the check screen shows its history again on
        // resume.
        newCheck(checks, "Phenprocoumon", "Ibuprofen 400").pause().stop().destroy()
        checks.pause().resume()
        // Exactly one stored check before exporting: the state the import must bring back.
        waitFor("stored check") { history(checks).takeIf { it.size == 1 } }
        checks.pause().stop().destroy()

        val main = open(NavigationItem.SETTINGS_DATA_SAVE)
        val view = waitFor("export screen") { main.get().supportFragmentManager.find<SettingsExportFragment>() }.requireView()
        view.findViewById<ViewGroup>(R.id.file_name_labelled_edit).let { it.getChildAt(0) as EditText }.setText("sicherung")
        view.findViewById<EditText>(R.id.password_edit).setText("Geheim123")
        // The repeat differs in its last character, so the button stays disabled and the error
        // text shows.
        view.findViewById<EditText>(R.id.password_repeat_edit).setText("Geheim124")
        idle(2)
        assertFalse(view.findViewById<View>(R.id.encrypt_data_button).isEnabled)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.password_error_text).visibility)
        view.findViewById<EditText>(R.id.password_repeat_edit).setText("Geheim123")
        idle(2)
        // The export's target; the picker is answered with this file's URI.
        val file = File(ctx.cacheDir, "sicherung")
        assertEquals(ctx.getString(R.string.settings_export_success_text),
            toastAfter { pickFile(main, R.id.encrypt_data_button, file, Intent.ACTION_CREATE_DOCUMENT) })
        // The file does not read as a zip archive: either nextEntry finds no entry or reading
        // fails, and both give null.
        assertNull(runCatching { ZipInputStream(file.inputStream()).nextEntry }.getOrNull())

        // The import of that file with another password is refused
        assertEquals(ctx.getString(R.string.settings_export_import_failed_text), toastAfter { importWith(main, file, "Falsch1") })

        // With its password the import restores what was exported: a check made since then is gone
        val later = open(NavigationItem.INTERACTIONS)
        newCheck(later, "Phenprocoumon", "Ibuprofen 400").pause().stop().destroy()
        later.pause().resume()
        // Two checks now, one of them made after the export.
        waitFor("second check") { history(later).takeIf { it.size == 2 } }
        later.pause().stop().destroy()
        importWith(main, file, "Geheim123")
        val restored = open(NavigationItem.INTERACTIONS)
        // Back to the single check that was exported.
        waitFor("restored check") { history(restored).takeIf { it.size == 1 } }
    }

    companion object {
        /** Taps the button and answers the system file picker it opens with the file. */
        fun pickFile(main: ActivityController<MainActivity>, button: Int, file: File, action: String) {
            val export = main.get().supportFragmentManager.find<SettingsExportFragment>()!!
            export.requireView().findViewById<View>(button).performClick()
            val asked = waitFor("file picker") { shadowOf(main.get()).nextStartedActivityForResult }
            assertEquals(action, asked.intent.action)
            shadowOf(main.get()).receiveResult(asked.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
            idle(2)
        }

        fun importWith(main: ActivityController<MainActivity>, file: File, password: String) {
            waitFor("export screen") { main.get().supportFragmentManager.find<SettingsExportFragment>() }
            pickFile(main, R.id.search_sd_button, file, Intent.ACTION_OPEN_DOCUMENT)
            // The newest showing dialog that holds the password field; dialogs shown earlier are
            // passed over.
            val dialog = waitFor("password dialog") { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(R.id.input_password) != null } as AlertDialog? }
            dialog.findViewById<EditText>(R.id.input_password)!!.setText(password)
            // Confirming starts the import with this password; idle(2) runs the queued work before
            // returning.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            idle(2)
        }
    }
}
