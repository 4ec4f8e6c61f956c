/*
 * Callable that returns the given PharmacySearch unchanged. This lets PharmacyInterestStatusSingle
 * start its chain from a deferred Single.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.pharmacyintents

import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacySearch
import java.util.concurrent.Callable

internal class PharmacySearchCallable(private val search: PharmacySearch) : Callable<PharmacySearch> {

    override fun call(): PharmacySearch = search
}
