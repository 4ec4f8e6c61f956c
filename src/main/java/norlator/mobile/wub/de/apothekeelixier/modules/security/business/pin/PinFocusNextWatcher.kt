/*
 * Moves focus to the next field to the right as soon as a PIN field receives text, so the digits
 * can be typed in one run; clearing a field leaves focus where it is.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.security.business.pin

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

class PinFocusNextWatcher(private val text: EditText) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
        if (s != null && s.isNotEmpty()) {
            val nextView = text.focusSearch(View.FOCUS_RIGHT)
            if (nextView != null) {
                nextView.requestFocus()
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
}
