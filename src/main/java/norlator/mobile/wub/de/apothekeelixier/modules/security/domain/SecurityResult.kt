package norlator.mobile.wub.de.apothekeelixier.modules.security.domain

/**
 * Outcome of an authentication: passed, cancelled by the user, or broken off without a result.
 */
enum class SecurityResult {
    AUTH_OK, AUTH_CANCEL, AUTH_ABORT
}
