/*
 * Pairs each list element with whether the set contains it, keeping order and duplicates.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.favourites

infix fun <T> List<T>.withSelection(selected: Set<T>): List<Pair<Boolean, T>> =
    pairBySelection(this, selected)

private fun <T> pairBySelection(
    items: List<T>,
    selected: Set<T>
): List<Pair<Boolean, T>> = items.map { (it in selected) to it }
