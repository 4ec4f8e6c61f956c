/*
 * Adapts a no-argument lambda into a dialog button listener that ignores the dialog and button
 * index.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders

import android.content.DialogInterface

class InvokeOnClickListener(private val action: () -> Unit) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        action()
    }
}
