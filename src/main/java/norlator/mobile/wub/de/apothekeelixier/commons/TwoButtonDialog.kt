/*
 * Shows a non-cancelable need-connection alert with Retry and Cancel buttons, each running its
 * callback and then dismissing the dialog. The class is open so subclasses can wrap the callbacks.
 * show() returns a Disposable whose disposal dismisses the dialog, letting an owner tie it to its
 * lifecycle.
 */
package norlator.mobile.wub.de.apothekeelixier.commons

import android.content.Context
import android.content.DialogInterface
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseActivity
import norlator.mobile.wub.de.apothekeelixier.utils.dialog.styledAlertDialogBuilder
import io.reactivex.disposables.Disposables
import mobile.wub.de.StBartholomaeusApotheke.R

/**
 * Dialog with Retry and Cancel buttons showing a connection error
 * Allows customizing on positive click action
 * onNegative defaults to simply dismissing the dialog
 */
open class TwoButtonDialog(private val context: Context,
                           private val onPositive: (DialogInterface) -> Unit,
                           private val onNegative: (DialogInterface) -> Unit = {}) {

    // setCancelable(false) blocks back-press and outside-tap dismissal, so the user must pick one
    // of the two buttons.
    fun show() =
            context.styledAlertDialogBuilder()
                    .setMessage(R.string.need_connection)
                    .setCancelable(false)
                    .setPositiveButton(R.string.alert_dialog_retry) { di: DialogInterface, _: Int ->
                        onPositive(di)
                        di.dismiss()
                    }
                    .setNegativeButton(R.string.cancel_label) { di: DialogInterface, _: Int ->
                        onNegative(di)
                        di.dismiss()
                    }
                    .create().apply {
                        (context as? BaseActivity)?.themer?.setDialogButtonColorListeners(this)
                        show()
                    }.let { dialog ->
                        Disposables.fromAction { dialog.dismiss() }
                    }
}
