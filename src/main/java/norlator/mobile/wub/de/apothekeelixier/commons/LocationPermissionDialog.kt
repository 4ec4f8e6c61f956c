/*
 * Shows a non-cancelable dialog explaining why location access is needed. Its positive button asks
 * the system for fine and coarse location permissions by default. Its negative button runs a
 * caller handler, which does nothing unless one is supplied. show() returns an Rx Disposable that
 * dismisses the dialog when disposed.
 */
package norlator.mobile.wub.de.apothekeelixier.commons

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseActivity
import norlator.mobile.wub.de.apothekeelixier.utils.dialog.styledAlertDialogBuilder
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.Action
import mobile.wub.de.StBartholomaeusApotheke.R

class LocationPermissionDialog(
    private val activity: Activity,
    private val permissions: Array<String> = LOCATION_PERMISSIONS,
    private val onNegative: (DialogInterface, Int) -> Unit = PermissionDialogNoOpHandler::ignoreClick
) {
    fun show(): Disposable {
        val builder = activity.styledAlertDialogBuilder()
            .setTitle(R.string.dlg_location_needed_title)
            .setMessage(R.string.permission_location)
            .setCancelable(false)
        // Request code 0 is the code the activity's onRequestPermissionsResult receives for this
        // request.
        val dialog = builder.setNegativeButton(
            R.string.dlg_location_needed_dismiss_text,
            onNegative
        ).setPositiveButton(R.string.ok_label, { _, _ ->
            ActivityCompat.requestPermissions(activity, permissions, 0)
        }).show()
        (activity as? BaseActivity)?.themer?.setDialogButtonColorListeners(dialog)
        return Disposables.fromAction(PermissionDialogDismissAction(dialog))
    }

    /**
     * This is the default negative handler; because setCancelable(false) is set, the user must
     * pick one of the two buttons.
     */
    private object PermissionDialogNoOpHandler {
        fun ignoreClick(di: DialogInterface, i: Int) {
            // no-op
        }
    }

    private class PermissionDialogDismissAction(private val dialog: AlertDialog) : Action {
        override fun run() {
            dialog.dismiss()
        }
    }

    companion object {
        private val LOCATION_PERMISSIONS = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
    }
}
