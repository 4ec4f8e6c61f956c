package norlator.mobile.wub.de.apothekeelixier.ui.recyclerview

import android.widget.Filter
import norlator.mobile.wub.de.apothekeelixier.commons.toStringOrEmpty

/**
 * Filters an adapter's items with a caller-supplied lambda. On the first filtering call it takes
 * the adapter's full list and caches it. Every query after that runs against the cache, not
 * against the last filtered result. Android's Filter runs performFiltering on a worker thread and
 * then publishResults on the UI thread, which swaps the adapter's items.
 */
class ListFilter<T>(
    private val adapter: TypedViewHolderAdapter<T>,
    private val filterLambda: (query: CharSequence, dataSet: List<T>) -> List<T>
) : Filter() {

    /**
     * This list is reloaded from the adapter only while it is null or empty.
     */
    private var items: List<T>? = null

    override fun performFiltering(constraint: CharSequence?): FilterResults {
        if (items == null || items!!.isEmpty()) {
            items = adapter.getItems()
        }

        // A null constraint becomes an empty query string before it reaches the lambda.
        val query = constraint.toStringOrEmpty()
        val filteredResults =
            filterLambda(query, items!!)

        return if (filteredResults.isNotEmpty()) {
            FilterResults().apply {
                values = filteredResults
                count = filteredResults.size
            }
        } else {
            // The shared empty result has null values, so publishResults leaves the adapter's
            // current list in place when nothing matches.
            EMPTY_RESULTS
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun publishResults(constraint: CharSequence?, results: FilterResults) {
        // The safe cast gives null for empty results, and in that case the adapter is not updated.
        val kResults = results.values as? List<T>
        if (kResults != null) adapter.setItems(kResults)
    }

    private companion object {
        private val EMPTY_RESULTS = FilterResults()
    }
}
