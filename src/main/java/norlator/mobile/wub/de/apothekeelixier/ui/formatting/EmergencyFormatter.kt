/*
 * Builds an address line plus an optional distance line for a pharmacy. Both public overloads feed
 * their fields into one private format.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.formatting

import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacySearch
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.emergency.EmergencyPharmacy
import javax.inject.Inject

/**
 * The subtext of a pharmacy row: street, postal code and city, followed by the distance when one
 * is known.
 */
class EmergencyFormatter @Inject constructor() {

    private val distanceFormatter = DistanceFormatter()

    private fun format(street: String?, postalCode: String?, city: String?, distance: Int?): String {
        // Postal code and city are joined by a space, and the result is joined to the street by a
        // comma. Nulls and blank parts drop out, e.g. "Hauptstr. 1", null, "Bonn" gives "Hauptstr.
        // 1, Bonn".
        val address = listOfNotNull(street, listOfNotNull(postalCode, city).joinToString(" "))
            .filter { it.isNotBlank() }
            .joinToString(", ")
        // The distance goes on its own line, e.g. 850 appends "\n850 m". A null distance leaves
        // only the address, which may be empty.
        return if (distance != null) "$address\n${distanceFormatter.format(distance)}" else address
    }

    fun format(pharmacy: EmergencyPharmacy): String =
        format(pharmacy.street, pharmacy.postalCode, pharmacy.city, pharmacy.distance)

    fun format(pharmacySearch: PharmacySearch): String =
        format(pharmacySearch.street, pharmacySearch.postalCode, pharmacySearch.city, pharmacySearch.distance)
}
