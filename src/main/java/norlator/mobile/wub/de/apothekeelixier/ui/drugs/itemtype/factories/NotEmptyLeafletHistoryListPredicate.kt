/*
 * Serves as an RxJava filter that passes a list of leaflet histories only when it holds at least
 * one entry, so an empty list is dropped.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories

import norlator.mobile.wub.de.apothekeelixier.modules.leaflets.domain.LeafletHistory
import io.reactivex.functions.Predicate

internal object NotEmptyLeafletHistoryListPredicate : Predicate<List<LeafletHistory>> {
    override fun test(leafletHistories: List<LeafletHistory>): Boolean {
        return !leafletHistories.isEmpty()
    }
}
