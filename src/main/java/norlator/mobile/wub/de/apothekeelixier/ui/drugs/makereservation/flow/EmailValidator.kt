/*
 * Checks the email currently held in ReservationUserState on each call. A blank or whitespace-only
 * value gives EmailEmpty. A value that fails Android's email address pattern gives EmailInvalid.
 * Anything else gives Valid.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation.flow

import android.util.Patterns
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation.ReservationUserState
import norlator.mobile.wub.de.apothekeelixier.ui.settings.user.validation.ValidationMessage
import javax.inject.Inject

class EmailValidator @Inject constructor(private val inMemoryUserRepo: ReservationUserState) {

    fun validateEmail() =
        if (inMemoryUserRepo.email.isBlank()) {
            ValidationMessage.EmailEmpty()
        } else if (!Patterns.EMAIL_ADDRESS.matcher(inMemoryUserRepo.email).matches()) {
            ValidationMessage.EmailInvalid()
        } else {
            ValidationMessage.Valid
        }
}
