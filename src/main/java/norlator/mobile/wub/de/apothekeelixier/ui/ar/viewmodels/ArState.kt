/*
 * Screen state for AR: either a URL to show, or hidden.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.ar.viewmodels

sealed class ArState {
    data class ArUrl(val url: String) : ArState()
    object Hidden : ArState()
}
