/*
 * Adapts a single lambda to Android's TextWatcher, forwarding only afterTextChanged and leaving
 * the other two callbacks empty; the class is open for subclassing.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.commons

import android.text.Editable
import android.text.TextWatcher

open class AfterTextChangedWatcher(
        private val afterTextChangedLambda: (editable: Editable?) -> Unit
) : TextWatcher {
    override fun afterTextChanged(editable: Editable?) {
        afterTextChangedLambda(editable)
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
}
