/*
 * Filters teaser items by a case-insensitive substring match of the term against each title,
 * lowercasing both with the given locale.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.knowledge

import norlator.mobile.wub.de.apothekeelixier.ui.displayable.DisplayableTeaserItem

import java.util.Locale
import javax.inject.Inject

class DisplayableTeaserFilter @Inject constructor(): (CharSequence?, List<DisplayableTeaserItem>, Locale) -> List<DisplayableTeaserItem> {

    override fun invoke(
            filterTerm: CharSequence?,
            currentData: List<DisplayableTeaserItem>,
            loc: Locale
    ): List<DisplayableTeaserItem> {
        // A null or blank term returns the input list itself, not a copy.
        if (filterTerm.isNullOrBlank()) return currentData
        val term = filterTerm.toString().toLowerCase(loc)
        // Returns a new ArrayList, e.g. term "ZIN" keeps a title "Zinkoxid".
        return currentData.filterTo(ArrayList<DisplayableTeaserItem>()) {
            it.title.toLowerCase(loc).contains(term)
        }
    }

}
