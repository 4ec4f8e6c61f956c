/*
 * Adapts a lambda into a StableIdsGenerator by passing each call through to it.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.recyclerview

class FunctionStableIdsGenerator<in T>(
    private val getId: (dataItem: T, forPosition: Int) -> Long
) : StableIdsGenerator<T> {

    /**
     * Whatever the lambda returns for an item and position is used as its id.
     */
    override fun getId(dataItem: T, forPosition: Int): Long {
        return getId.invoke(dataItem, forPosition)
    }
}
