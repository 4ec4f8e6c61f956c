package norlator.mobile.wub.de.apothekeelixier.ui.knowledge

import androidx.appcompat.app.AlertDialog
import io.reactivex.functions.Action

// Dismisses the dialog once the owning disposable is disposed.
internal class DialogDismissAction(private val dialog: AlertDialog) : Action {

    /**
     * Runs once, on the first dispose of the owning disposable.
     */
    override fun run() {
        dialog.dismiss()
    }
}
