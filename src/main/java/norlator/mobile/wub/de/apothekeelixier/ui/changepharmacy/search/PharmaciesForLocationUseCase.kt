/*
 * Searches for pharmacies around a location within a radius the caller supplies. Both values go
 * into a ByGPS search input for PharmacySearcher. The response becomes the pharmacy list, kept in
 * server order, paired with the total result count.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy.search

import android.location.Location
import norlator.mobile.wub.de.apothekeelixier.commons.IoMainSingle2
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.business.PharmacySearcher
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacySearch
import norlator.mobile.wub.de.apothekeelixier.ui.pharmacysearch.PharmacySearchInput
import javax.inject.Inject

class PharmaciesForLocationUseCase @Inject constructor(
    private val searchManager: PharmacySearcher,
) : IoMainSingle2<Pair<List<PharmacySearch>, Int>, Location, Int> {

    override fun unscheduledStream(location: Location, radius: Int) =
        searchManager.search(PharmacySearchInput.ByGPS(location, radius))
            .map(UnsortedResponseMapper)
}
