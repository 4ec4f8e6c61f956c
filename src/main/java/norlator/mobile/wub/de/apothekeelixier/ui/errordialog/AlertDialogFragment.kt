/*
 * Shows a single-message alert with one OK button. The companion's show checks for an existing
 * dialog by tag, attaches the callbacks and passes the message as an argument. The dialog reads
 * the message back when it builds itself, and sends OK presses and cancellation to the stored
 * lambdas.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.errordialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import norlator.mobile.wub.de.apothekeelixier.utils.dialog.styledAlertDialogBuilder
import mobile.wub.de.StBartholomaeusApotheke.R
import ui.extras.argument
import ui.extras.withArguments

class AlertDialogFragment : DialogFragment() {

    companion object AlertDialogFactory {

        fun show(fm: FragmentManager, msg: String, onPositiveButtonPress: (DialogInterface) -> Unit, onCancelListener: (DialogInterface) -> Unit) {
            // A second call while a dialog with this tag is still attached is ignored, so that
            // call's message and callbacks are dropped.
            if (fm.findFragmentByTag(AlertDialogFragment::class.java.name) == null) {
                AlertDialogFragment().let { alertDialog ->
                    alertDialog.setPositiveListener(onPositiveButtonPress)
                    alertDialog.setCancelListener(onCancelListener)
                    alertDialog.withArguments("KEY_MSG" to msg)
                    alertDialog.show(fm, AlertDialogFragment::class.java.name)
                }
            }
        }
    }

    private val message by argument<String>("KEY_MSG")

    /**
     * Both callbacks default to dismissing, so a dialog created without show still closes on OK or
     * cancel.
     */
    private var positiveListener: (DialogInterface) -> Unit = { di -> di.dismiss() }
    private var cancelListener: (DialogInterface) -> Unit = { di -> di.dismiss() }

    fun setPositiveListener(listener: (DialogInterface) -> Unit) {
        positiveListener = listener
    }

    fun getPositiveListener() : (DialogInterface) -> Unit = positiveListener

    fun setCancelListener(listener: (DialogInterface) -> Unit) {
        cancelListener = listener
    }

    fun getCancelListener() : (DialogInterface) -> Unit = cancelListener

    /**
     * The button handlers read the listener fields when they fire, not when the dialog is built,
     * so a setter called after creation still takes effect.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
            requireActivity().let {
                it.styledAlertDialogBuilder()
                        .setMessage(message)
                        .setPositiveButton(R.string.ok_label) { di, _ ->  positiveListener.invoke(di) }
                        .setOnCancelListener{ di -> cancelListener.invoke(di) }
                        .create()
            }
}
