/*
 * Shows an alert that cannot be dismissed by back or an outside tap and has one OK button that
 * only closes it. It then colours the buttons through the themer and returns a handle whose
 * disposal dismisses the dialog.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart

import android.content.Context

import norlator.mobile.wub.de.apothekeelixier.ui.ThemeColorizer
import norlator.mobile.wub.de.apothekeelixier.utils.dialog.styledAlertDialogBuilder

import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

import mobile.wub.de.StBartholomaeusApotheke.R
import javax.inject.Inject

/**
 * Tells the user that an item out of distribution cannot be preordered.
 */
class OutOfDistributionScreen @Inject constructor(private val context: Context, private val themer: ThemeColorizer) {

    fun show(): Disposable {
        val alertDialog = context.styledAlertDialogBuilder()
                .setCancelable(false)
                .setTitle(R.string.blocked_form_preorder_dialog_title)
                .setMessage(R.string.drug_discontinued_description)
                .setPositiveButton(R.string.ok) { _, _ -> }
                .show()

        // Runs on the dialog that show() has already returned, so the buttons it styles belong to
        // the live dialog.
        themer.setDialogButtonColorListeners(alertDialog)

        // Lets the caller close the dialog without a tap.
        return Disposables.fromAction { alertDialog.dismiss() }
    }

}
