/*
 * Builds and shows a non-cancelable alert with a not-found title and message and a single OK
 * button that runs the caller's callback before dismissing. As with the other dialogs here, show()
 * returns a Disposable whose disposal dismisses the dialog.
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
class OkDialog(private val context: Context, private val onPositive: (DialogInterface) -> Unit = {}) {

    fun show() =
        context.styledAlertDialogBuilder()
                .setTitle(R.string.dialog_not_found_title)
                .setMessage(R.string.dialog_not_found_body)
                .setCancelable(false)
                .setPositiveButton(R.string.ok_label) { di: DialogInterface, _: Int ->
                    onPositive(di)
                    // Dismissal comes after the callback, so onPositive receives a dialog that is
                    // still open.
                    di.dismiss()
                }
                .create().apply {
                    (context as? BaseActivity)?.themer?.setDialogButtonColorListeners(this)
                    show()
                }.let { dialog ->
                    Disposables.fromAction { dialog.dismiss() }
                }
}
