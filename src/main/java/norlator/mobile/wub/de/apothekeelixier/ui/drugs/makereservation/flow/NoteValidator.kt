/*
 * Despite its name, this checks only the name in ReservationUserState: a blank or whitespace-only
 * name gives NameEmpty, and anything else gives Valid.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation.flow

import norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation.ReservationUserState
import norlator.mobile.wub.de.apothekeelixier.ui.settings.user.validation.ValidationMessage
import javax.inject.Inject

class NoteValidator @Inject constructor(private val inMemoryUserRepo: ReservationUserState) {

    fun validateNote() =
        if (inMemoryUserRepo.name.isBlank()) {
            ValidationMessage.NameEmpty()
        } else {
            ValidationMessage.Valid
        }
}
