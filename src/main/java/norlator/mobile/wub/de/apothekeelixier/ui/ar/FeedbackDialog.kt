/*
 * Builds and immediately shows an alert with the given message. The positive button sends an email
 * to the address and subject from string resources, then dismisses; the negative button only
 * dismisses. The shown dialog is returned as a Disposable whose disposal dismisses it, so a caller
 * can end the dialog alongside its other subscriptions.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.ar

import android.content.Context
import android.content.DialogInterface
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import norlator.mobile.wub.de.apothekeelixier.utils.dialog.styledAlertDialogBuilder
import norlator.mobile.wub.de.apothekeelixier.utils.sendEmail
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.Action
import mobile.wub.de.StBartholomaeusApotheke.R
import javax.inject.Inject

class FeedbackDialog @Inject constructor(private val context: Context) {

    /**
     * Resolved when the positive button is tapped, not when the dialog is built.
     */
    private fun feedbackAddress() = context.getString(R.string.settings_feedback_address)

    private fun feedbackSubject() = context.getString(R.string.med_plan_feedback_subject)

    fun showFeedbackDialog(@StringRes textResId: Int): Disposable = context
        .styledAlertDialogBuilder()
        .setMessage(textResId)
        .setPositiveButton(R.string.feedback_button_title) { dialog, _ ->
            sendEmail(context, feedbackAddress(), feedbackSubject())
            dialog.dismiss()
        }
        .setNegativeButton(R.string.button_no, DismissClickListener)
        .create()
        .let {
            it.show()
            // Disposing calls dismiss on this dialog, independently of whether a button has
            // already dismissed it.
            Disposables.fromAction(DismissAction(it))
        }

    private class DismissAction(private val dialog: AlertDialog) : Action {
        override fun run() = dialog.dismiss()
    }

    private object DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) = dialog.dismiss()
    }
}
