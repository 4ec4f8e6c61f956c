package norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue

/**
 * Exposes a single availability check to implementers.
 */
interface AvailableInterface {
    fun isAvailable(): Boolean
}
