/*
 * Models the results of user settings validation as a sealed set: one valid case plus error cases
 * that each carry a string resource for their message.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.settings.user.validation

import mobile.wub.de.StBartholomaeusApotheke.R

/**
 * msg defaults to 0, which Valid keeps; each error case overrides it with its own resource ID.
 */
sealed class ValidationMessage(open val msg: Int = 0) {

    // Carries no message resource
    object Valid : ValidationMessage()

    /**
     * As data classes, two instances with the same msg compare equal.
     */
    data class EmailEmpty(override val msg: Int = R.string.settings_user_email_empty_error) : ValidationMessage()

    data class EmailInvalid(override val msg: Int = R.string.settings_user_email_incorrect) : ValidationMessage()

    data class NameEmpty(override val msg: Int = R.string.settings_user_name_error) : ValidationMessage()

    data class PhoneEmpty(override val msg: Int = R.string.settings_user_phone_empty_error) : ValidationMessage()

    data class PhoneInvalid(override val msg: Int = R.string.settings_user_phone_number_invalid) : ValidationMessage()
}
