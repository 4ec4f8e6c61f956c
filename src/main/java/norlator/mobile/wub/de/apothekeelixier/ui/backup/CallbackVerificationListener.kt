/*
 * Combines the separate name, email and phone verification results into one callback, which
 * receives true only when all three are valid.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.backup

import norlator.mobile.wub.de.apothekeelixier.ui.commons.RepeatTextViewHelper

class CallbackVerificationListener(private val callback: (Boolean) -> Unit) : RepeatTextViewHelper.OnVerificationFinishedListener {

    override fun verificationFinished(nameValid: Boolean, emailValid: Boolean, phoneValid: Boolean) {
        callback(nameValid && emailValid && phoneValid)
    }
}
