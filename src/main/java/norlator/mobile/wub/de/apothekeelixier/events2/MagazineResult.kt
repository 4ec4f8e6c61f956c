/*
 * A closed set of results that callers can match exhaustively with when. It has four stateless
 * singletons and four data cases carrying contact details, a message text or deleted and updated
 * counts.
 */
package norlator.mobile.wub.de.apothekeelixier.events2

sealed class MagazineResult {
    object Loading : MagazineResult()
    object Empty : MagazineResult()
    object Failed : MagazineResult()
    object Idle : MagazineResult()
    data class NoReservationsAvailable(val phone: String, val email: String) : MagazineResult()
    data class PharmacyHasNoSubscription(val phone: String) : MagazineResult()
    data class PharmacyMessage(val message: String) : MagazineResult()
    data class RemindersUpdated(val deleted: Int, val updated: Int) : MagazineResult()
}
