/*
 * Collapses the list of field results from FieldValidator into a single pass or fail answer.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation.flow

import norlator.mobile.wub.de.apothekeelixier.ui.settings.user.validation.ValidationMessage
import javax.inject.Inject

class AllFieldsValidChecker @Inject constructor(
    private val verifyAllFieldsUseCase: FieldValidator
) {
    /**
     * True only if each result equals Valid.
     */
    fun allFieldsValid(): Boolean = verifyAllFieldsUseCase.validateAll().all { it == ValidationMessage.Valid }
}
