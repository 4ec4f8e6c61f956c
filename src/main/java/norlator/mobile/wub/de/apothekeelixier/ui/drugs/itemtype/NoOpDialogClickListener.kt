/*
 * A click listener that does nothing; the dialog's own button handling still closes the dialog.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype

import android.content.DialogInterface

internal object NoOpDialogClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {}
}
