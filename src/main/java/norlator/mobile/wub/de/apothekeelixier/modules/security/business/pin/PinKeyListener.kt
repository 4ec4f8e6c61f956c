/*
 * Moves focus to the field on the left when delete is released on an empty PIN field, so backspace
 * can walk back through the fields.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.security.business.pin

import android.view.KeyEvent
import android.view.View
import android.widget.EditText

internal class PinKeyListener(private val text: EditText) : View.OnKeyListener {

    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_UP) {
            val textContent = text.text
            if (keyCode == KeyEvent.KEYCODE_DEL && (textContent == null || textContent.isEmpty())) {
                val nextView = text.focusSearch(View.FOCUS_LEFT)
                if (nextView != null) {
                    nextView.requestFocus()
                }
            }
        }
        // Returning false leaves the key event to the field's normal handling.
        return false
    }
}
