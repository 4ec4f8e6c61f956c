/*
 * Shows an alert that cannot be cancelled, telling the user the preorder is blocked. Its buttons
 * are tinted through the injected ThemeColorizer, and show() returns a Disposable that dismisses
 * the dialog, so a caller can tie the dialog's lifetime to its own subscriptions.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart

import android.content.Context

import norlator.mobile.wub.de.apothekeelixier.ui.ThemeColorizer
import norlator.mobile.wub.de.apothekeelixier.utils.dialog.styledAlertDialogBuilder

import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

import mobile.wub.de.StBartholomaeusApotheke.R
import javax.inject.Inject

class BlockedPreorderDialog @Inject constructor(private val context: Context, private val themer: ThemeColorizer) {

    fun show(): Disposable {
        val alertDialog = context.styledAlertDialogBuilder()
                .setCancelable(false)
                .setTitle(R.string.blocked_form_preorder_dialog_title)
                .setMessage(R.string.preorder_error_message_order_narcotics_or_blocked)
                .setPositiveButton(R.string.ok) { _, _ -> }
                .show()

        themer.setDialogButtonColorListeners(alertDialog)

        // Disposing dismisses the dialog; Disposables.fromAction runs its action only once, so a
        // second dispose does nothing more.
        return Disposables.fromAction { alertDialog.dismiss() }
    }

}
