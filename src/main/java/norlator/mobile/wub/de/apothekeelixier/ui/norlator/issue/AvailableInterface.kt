package norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue

/**
 * Exposes a single read-only availability flag to implementers.
 */
interface AvailableInterface {
    val isAvailable: Boolean
}
