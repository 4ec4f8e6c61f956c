/*
 * Searches for pharmacies around a device location. The location is wrapped as a ByGPS search
 * input with no radius and passed to PharmacySearcher. The response becomes the pharmacy list,
 * kept in response order, paired with the total result count.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy.search

import android.location.Location
import norlator.mobile.wub.de.apothekeelixier.commons.IoMainSingle
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.business.PharmacySearcher
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacySearch
import norlator.mobile.wub.de.apothekeelixier.ui.pharmacysearch.PharmacySearchInput
import javax.inject.Inject

class PharmaciesByGpsSingle @Inject constructor(private val searchManager: PharmacySearcher) :
    IoMainSingle<Pair<List<PharmacySearch>, Int>, Location> {

    override fun unscheduledStream(location: Location) =
        searchManager.search(PharmacySearchInput.ByGPS(location)).map(ResponseToPairMapper)
}
