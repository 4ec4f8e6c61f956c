/*
 * Sorts pharmacies with hasSubscriptionAgp() true ahead of false ones by comparing the second
 * argument's flag against the first's.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy.search

import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacySearch

class AgpFirstComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T) =
        compareValues(
            (o2 as PharmacySearch).hasSubscriptionAgp(),
            (o1 as PharmacySearch).hasSubscriptionAgp(),
        )
}
