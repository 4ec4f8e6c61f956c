/*
 * Builds and shows a confirmation dialog before deleting items, choosing singular or plural title
 * and message from the item count. The positive button runs the caller's callback and then
 * dismisses the dialog, while the negative button only closes it. show() returns an Rx Disposable
 * whose disposal dismisses the dialog, so callers can tie the dialog's lifetime to their other
 * subscriptions.
 */
package norlator.mobile.wub.de.apothekeelixier.commons

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseActivity
import norlator.mobile.wub.de.apothekeelixier.utils.AppStorage
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.Action
import mobile.wub.de.StBartholomaeusApotheke.R

class DeleteConfirmationDialog(
    private val context: Context,
    private val itemsToDelete: Int,
    private val onPositive: (DialogInterface) -> Unit
) {
    fun show(): Disposable {
        // A count of 2 or more picks the plural title with the count formatted in; 1, 0 or a
        // negative count all fall to the singular title.
        val title = if (itemsToDelete > 1) {
            context.getString(
                R.string.drug_remove_confirmation_title_multiple,
                itemsToDelete
            )
        } else {
            context.getString(R.string.drug_remove_confirmation_title_single)
        }
        // The reminders sentence is appended only when AppStorage.isAvo() is false; otherwise the
        // empty string leaves the base message alone.
        val message = StringBuilder()
            .append(
                context.getString(
                    if (itemsToDelete > 1) R.string.drug_remove_confirmation_message_multiple
                    else R.string.drug_remove_confirmation_message_single
                )
            )
            .append(
                if (AppStorage.isAvo()) "" else context.getString(
                    R.string.drug_remove_confirmation_message_reminders
                )
            )
            .toString()
        val dialog = AlertDialog.Builder(
            context,
            com.karumi.dexter.R.style.Theme_AppCompat_DayNight_Dialog
        ).setTitle(title)
            .setMessage(message)
            .setNegativeButton(R.string.cancel_label, null)
            .setPositiveButton(R.string.delete_label, { di, _ ->
                onPositive(di)
                di.dismiss()
            })
            .show()
        (context as? BaseActivity)?.themer?.setDialogButtonColorListeners(dialog)
        // Disposing only closes the dialog; a deletion already confirmed through onPositive is not
        // undone.
        return Disposables.fromAction(DeleteDialogDismissAction(dialog))
    }

    private class DeleteDialogDismissAction(private val dialog: AlertDialog) : Action {
        override fun run() {
            dialog.dismiss()
        }
    }
}
