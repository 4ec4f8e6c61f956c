/*
 * Checks the phone held in ReservationUserState and returns a ValidationMessage.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation.flow

import android.util.Patterns
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation.ReservationUserState
import norlator.mobile.wub.de.apothekeelixier.ui.settings.user.validation.ValidationMessage
import javax.inject.Inject

class PhoneNumberValidator @Inject constructor(private val inMemoryUserRepo: ReservationUserState) {
    /**
     * Blank is tested first, so whitespace-only input gives PhoneEmpty, not PhoneInvalid;
     * matches() requires the whole string to fit Patterns.PHONE.
     */
    fun validatePhone(): ValidationMessage = when {
        inMemoryUserRepo.phone.isBlank() -> ValidationMessage.PhoneEmpty()

        !Patterns.PHONE.matcher(inMemoryUserRepo.phone).matches() -> ValidationMessage.PhoneInvalid()

        else -> ValidationMessage.Valid
    }
}
