/*
 * Contract for producing a RecyclerView stable id from an item and its position.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.recyclerview

interface StableIdsGenerator<in T> {

    fun getId(dataItem: T, forPosition: Int): Long
}
