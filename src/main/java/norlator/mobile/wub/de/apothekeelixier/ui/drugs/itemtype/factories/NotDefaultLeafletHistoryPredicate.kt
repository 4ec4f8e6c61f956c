package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories

import norlator.mobile.wub.de.apothekeelixier.modules.leaflets.domain.LeafletHistory
import io.reactivex.functions.Predicate

/**
 * Drops the LeafletHistory.NULL placeholder that a lookup returns when nothing is stored.
 */
internal object NotDefaultLeafletHistoryPredicate : Predicate<LeafletHistory> {
    override fun test(leafletHistory: LeafletHistory): Boolean {
        return leafletHistory != LeafletHistory.NULL
    }
}
