package norlator.mobile.wub.de.apothekeelixier.ui.ar.medplan

import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.persistence.toNoteContent
import io.reactivex.functions.BiFunction
import javax.inject.Inject

/**
 * Serves as an RxJava reducer and as a Kotlin function. It returns new lists and never changes the
 * accumulator.
 */
class ItemMerger @Inject constructor() : BiFunction<List<Item>, Item, List<Item>>, (List<Item>, Item) -> List<Item> {

    // Joins the non-empty note comments of both items into a copy of the first one
    private fun mergeComments(item: Item, other: Item): Item {
        // Comments "a" and "" give "a", while "a" and "b" give "a\nb".
        val comments = listOfNotNull(item.toNoteContent().comments, other.toNoteContent().comments)
                .filter { it.isNotEmpty() }
                .joinToString("\n")
        return item.copy(freetext = item.toNoteContent().copy(comments = comments).serialize())
    }

    // An item whose PZN is already in the list is merged into that entry, otherwise appended
    override fun apply(accumulator: List<Item>, item: Item): List<Item> {
        // Items without a drug match each other, because null PZNs compare equal; drugs not found
        // (NULL_ITEM) match nothing, so that each is counted and left out afterwards.
        val index = accumulator.indexOfFirst { ret -> ret.drug?.pzn == item.drug?.pzn && Item.NULL_ITEM != ret && Item.NULL_ITEM != item }
        if (index >= 0) {
            return accumulator.mapIndexed { i, existing ->
                if (i == index) mergeComments(existing, item) else existing
            }
        }
        return accumulator.plus(item)
    }

    override fun invoke(acc: List<Item>, item: Item): List<Item> {
        return apply(acc, item)
    }
}
