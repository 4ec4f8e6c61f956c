/*
 * Asks whether the previous cart should be loaded. Yes calls the showPrevious callback, and No
 * dismisses the dialog. The dialog is created, tinted when the context is a BaseActivity, then
 * shown, and the returned Disposable dismisses it.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart

import android.content.Context

import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseActivity
import norlator.mobile.wub.de.apothekeelixier.utils.dialog.styledAlertDialogBuilder

import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

import mobile.wub.de.StBartholomaeusApotheke.R

class PreviousCartDialog(private val context: Context, private val showPrevious: () -> Unit) {

    fun show(): Disposable {
        // Built with create() instead of show(), so the button colour listeners can be attached
        // before the dialog appears; with any other context the buttons keep their default
        // colours.
        val alertDialog =
                context.styledAlertDialogBuilder()
                        .setMessage(context.getString(R.string.preorder_load_previous_cart))
                        .setNegativeButton(R.string.button_no) { dialog, _ -> dialog.dismiss() }
                        .setPositiveButton(R.string.button_yes) { dialog, which -> showPrevious() }
                        .create()

        (context as? BaseActivity)?.themer?.setDialogButtonColorListeners(alertDialog)

        alertDialog.show()
        return Disposables.fromAction { alertDialog.dismiss() }
    }

}
