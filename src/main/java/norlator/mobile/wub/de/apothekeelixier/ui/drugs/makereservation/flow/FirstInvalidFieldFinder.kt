/*
 * Reports the first failing field check and how many checks fail in total.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation.flow

import norlator.mobile.wub.de.apothekeelixier.ui.settings.user.validation.ValidationMessage
import kotlin.Pair
import javax.inject.Inject

class FirstInvalidFieldFinder @Inject constructor(
    private val verifyAllFieldsValidUseCase: FieldValidator
) {
    fun firstInvalidField(): Pair<ValidationMessage, Int> {
        val msgs = verifyAllFieldsValidUseCase.validateAll()
        val numOfInvalid = msgs.count { it != ValidationMessage.Valid }
        // No failures gives Valid and 0; failing phone and email gives the phone result and 2.
        val invalid: ValidationMessage = msgs.firstOrNull { it != ValidationMessage.Valid } ?: ValidationMessage.Valid
        return Pair(invalid, numOfInvalid)
    }
}
