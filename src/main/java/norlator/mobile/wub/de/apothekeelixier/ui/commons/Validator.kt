package norlator.mobile.wub.de.apothekeelixier.ui.commons

/**
 * Checks for text input.
 */
enum class Validator {
    /** Anything typed, spaces included. */
    NOT_EMPTY {
        override fun isValid(text: CharSequence) = text.isNotEmpty()
    },

    /** At least one character that is not a space. */
    PASSWORD {
        override fun isValid(text: CharSequence) = text.isNotBlank()
    };

    abstract fun isValid(text: CharSequence): Boolean
}
