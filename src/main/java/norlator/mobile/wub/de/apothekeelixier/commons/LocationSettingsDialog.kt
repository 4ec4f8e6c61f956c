/*
 * Shows a non-cancelable dialog saying location is needed and offers to open the system location
 * source settings screen. The negative button runs an optional caller handler. show() returns a
 * Disposable that dismisses the dialog, so callers can clear it together with their other
 * subscriptions.
 */
package norlator.mobile.wub.de.apothekeelixier.commons

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseActivity
import norlator.mobile.wub.de.apothekeelixier.utils.dialog.styledAlertDialogBuilder
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.Action
import mobile.wub.de.StBartholomaeusApotheke.R

class LocationSettingsDialog(
    private val activity: Activity,
    private val onNegative: (DialogInterface, Int) -> Unit = NoOpClickHandler::ignoreClick
) {
    fun show(): Disposable {
        val builder = activity.styledAlertDialogBuilder()
            .setTitle(R.string.dlg_location_needed_title)
            .setCancelable(false)
            .setMessage(R.string.dlg_location_needed_message)
        // Because setCancelable(false) blocks back presses and outside taps, the dialog closes
        // only through a button or disposal.
        val dialog = builder.setNegativeButton(
            R.string.dlg_location_needed_dismiss_text,
            onNegative
        ).setPositiveButton(R.string.dlg_location_needed_go_to_settings_text, { _, _ ->
            activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        }).show()
        (activity as? BaseActivity)?.themer?.setDialogButtonColorListeners(dialog)
        return Disposables.fromAction(LocationDialogDismissAction(dialog))
    }

    /**
     * This is the default negative handler; the button still closes the dialog because AlertDialog
     * dismisses after any button click.
     */
    private object NoOpClickHandler {
        fun ignoreClick(di: DialogInterface, i: Int) {
            // no-op
        }
    }

    private class LocationDialogDismissAction(private val dialog: AlertDialog) : Action {
        override fun run() {
            dialog.dismiss()
        }
    }
}
