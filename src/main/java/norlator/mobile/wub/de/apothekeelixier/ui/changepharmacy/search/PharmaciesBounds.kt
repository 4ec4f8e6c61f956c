/*
 * Computes the smallest box that holds every pharmacy's coordinates, so the map can be fitted to
 * the search results. An empty list gives an empty Maybe, because LatLngBounds.Builder cannot
 * build a box from no points. Otherwise the list is wrapped in a callable, and the bounds are
 * built when the stream is subscribed.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy.search

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import norlator.mobile.wub.de.apothekeelixier.commons.IoMainMaybe
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacySearch
import io.reactivex.Maybe
import io.reactivex.functions.Function
import java.util.concurrent.Callable
import javax.inject.Inject

class PharmaciesBounds @Inject constructor() : IoMainMaybe<LatLngBounds, List<PharmacySearch>> {

    override fun unscheduledStream(pharmacies: List<PharmacySearch>): Maybe<LatLngBounds> = if (pharmacies.isEmpty()) {
        Maybe.empty()
    } else {
        Maybe.fromCallable(PharmacyListCallable(pharmacies))
            .map(Function { buildBounds(it) })
    }

    private fun buildBounds(list: List<PharmacySearch>): LatLngBounds = LatLngBounds.Builder().apply {
        // Each point widens the box, so a single pharmacy gives a box of zero size at its own
        // position.
        list.map { LatLng(it.latitude, it.longitude) }.forEach { include(it) }
    }.build()

    class PharmacyListCallable(private val pharmacies: List<PharmacySearch>) : Callable<List<PharmacySearch>> {

        override fun call(): List<PharmacySearch> = pharmacies
    }
}
