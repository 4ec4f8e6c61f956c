/*
 * Shows a modal alert saying a preorder is blocked, with one OK button. It returns a Disposable
 * whose disposal dismisses the dialog, so the caller can close it from code.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype

import android.content.Context
import norlator.mobile.wub.de.apothekeelixier.ui.ThemeColorizer
import norlator.mobile.wub.de.apothekeelixier.utils.dialog.styledAlertDialogBuilder
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import mobile.wub.de.StBartholomaeusApotheke.R
import javax.inject.Inject

class BlockedPreorderDialog @Inject constructor(
    private val context: Context,
    private val themer: ThemeColorizer
) {
    fun show(): Disposable {
        // The dialog is not cancelable, so back presses and outside taps leave it open; only OK or
        // disposing the returned handle closes it.
        val dialog = context.styledAlertDialogBuilder()
            .setCancelable(false)
            .setTitle(R.string.blocked_form_preorder_dialog_title)
            .setMessage(R.string.preorder_error_message_order_narcotics_or_blocked)
            .setPositiveButton(R.string.ok, NoOpDialogClickListener)
            .show()
        themer.setDialogButtonColorListeners(dialog)
        return Disposables.fromAction(DismissDialogAction(dialog))
    }
}
