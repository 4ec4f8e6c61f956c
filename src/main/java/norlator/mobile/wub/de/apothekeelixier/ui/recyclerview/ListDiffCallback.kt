/*
 * DiffUtil callback over two nullable lists, where a null list counts as empty and item identity
 * and contents are both judged by equals.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.recyclerview

import androidx.recyclerview.widget.DiffUtil

class ListDiffCallback<T>(private val oldList: List<T?>?, private val newList: List<T?>?) :
    DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return oldList?.size ?: 0
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // With equals used here, an element whose contents changed does not match its old self, so
        // DiffUtil reports it as removed and inserted rather than changed.
        return oldList?.get(oldItemPosition) == newList?.get(newItemPosition)
    }

    override fun getNewListSize(): Int {
        return newList?.size ?: 0
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList?.get(oldItemPosition) == newList?.get(newItemPosition)
    }
}
