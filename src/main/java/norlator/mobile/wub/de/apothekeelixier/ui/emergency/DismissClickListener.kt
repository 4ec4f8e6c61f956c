/*
 * Closes the given date picker dialog when the dialog button this listener is attached to is
 * clicked.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.emergency

import android.app.DatePickerDialog
import android.content.DialogInterface

class DismissClickListener(private val dialog: DatePickerDialog) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, i: Int) = dialog.dismiss()
}
