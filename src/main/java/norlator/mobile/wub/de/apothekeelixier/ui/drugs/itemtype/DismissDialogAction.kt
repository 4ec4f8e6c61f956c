/*
 * An RxJava Action that dismisses the given AlertDialog when run, for example on disposal.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype

import androidx.appcompat.app.AlertDialog
import io.reactivex.functions.Action

internal class DismissDialogAction(private val dialog: AlertDialog) : Action {

    override fun run() {
        dialog.dismiss()
    }
}
