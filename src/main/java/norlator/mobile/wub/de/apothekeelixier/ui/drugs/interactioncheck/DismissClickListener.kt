/*
 * Click listener that closes the dialog it was constructed with, whichever view was clicked.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck

import android.app.Dialog
import android.view.View

class DismissClickListener(
    private val dialog: Dialog,
) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
    }
}
