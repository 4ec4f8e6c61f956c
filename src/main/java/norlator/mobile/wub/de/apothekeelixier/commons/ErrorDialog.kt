/*
 * Builds and shows a non-cancelable alert with a generic unknown-error message and a single OK
 * button that runs the caller's callback before dismissing. show() returns a Disposable that
 * dismisses the dialog, so an owner can close it later, for example when clearing its
 * subscriptions.
 */
package norlator.mobile.wub.de.apothekeelixier.commons

import android.content.Context
import android.content.DialogInterface
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseActivity
import norlator.mobile.wub.de.apothekeelixier.utils.dialog.styledAlertDialogBuilder
import io.reactivex.disposables.Disposables
import mobile.wub.de.StBartholomaeusApotheke.R

/**
 *
 * Accepts an [onPositive] Callback to handle the positive button
 */
class ErrorDialog(private val context: Context,
                  private val onPositive: (DialogInterface) -> Unit = {}) {

    fun show() =
            context.styledAlertDialogBuilder()
                    .setMessage(R.string.unknown_error_occurred)
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok_label) { di: DialogInterface, _: Int ->
                        onPositive(di)
                        di.dismiss()
                    }
                    .create().apply {
                        (context as? BaseActivity)?.themer?.setDialogButtonColorListeners(this)
                        // Button colour listeners are attached before show() so they are in place
                        // when the dialog is first displayed.
                        show()
                    }.let { dialog ->
                        Disposables.fromAction { dialog.dismiss() }
                    }
}
