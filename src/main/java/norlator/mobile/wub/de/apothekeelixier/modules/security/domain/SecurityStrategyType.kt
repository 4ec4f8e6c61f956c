package norlator.mobile.wub.de.apothekeelixier.modules.security.domain

/**
 * Stored by name in the preferences, so the constants must not be renamed.
 */
enum class SecurityStrategyType {
    NONE, PIN, PATTERN
}
