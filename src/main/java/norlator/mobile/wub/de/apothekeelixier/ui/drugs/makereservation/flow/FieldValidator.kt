/*
 * Runs the note, phone and email checks, returning their results as a list in that order.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation.flow

import norlator.mobile.wub.de.apothekeelixier.ui.settings.user.validation.ValidationMessage
import javax.inject.Inject

class FieldValidator @Inject constructor(
    private val verifyEmailFieldUseCase: EmailValidator,
    private val verifyPhoneFieldUseCase: PhoneNumberValidator,
    private val verifyNameFieldUseCase: NoteValidator
) {
    /**
     * FirstInvalidFieldFinder reports the first failing entry, so this order decides which failure
     * it shows.
     */
    fun validateAll(): List<ValidationMessage> =
        listOf(
            verifyNameFieldUseCase.validateNote(),
            verifyPhoneFieldUseCase.validatePhone(),
            verifyEmailFieldUseCase.validateEmail()
        )
}
