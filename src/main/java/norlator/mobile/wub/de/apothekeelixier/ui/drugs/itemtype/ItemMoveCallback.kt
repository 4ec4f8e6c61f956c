/*
 * Lets the user reorder a RecyclerView list by long-press dragging up or down, with swiping turned
 * off. Each move is applied to the view model and to the adapter's own list in step, then
 * announced to the RecyclerView.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.root.DrugListViewModel
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.TypedViewHolderAdapter
import java.util.Collections

class ItemMoveCallback(
    private val adapter: TypedViewHolderAdapter<*>,
    private val viewModel: DrugListViewModel
) : ItemTouchHelper.Callback() {

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) { }

    /**
     * ItemTouchHelper calls this each time the dragged row passes a neighbour, so dragging row 2
     * down two places gives swaps 2↔3 then 3↔4. Returning true reports the move as done.
     */
    override fun onMove(list: RecyclerView, source: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        val fromPosition = source.adapterPosition
        val toPosition = target.adapterPosition

        viewModel.swapItems(fromPosition, toPosition)
        Collections.swap(adapter.items, fromPosition, toPosition)
        adapter.notifyItemMoved(fromPosition, toPosition)

        return true
    }

    override fun getMovementFlags(list: RecyclerView, target: RecyclerView.ViewHolder): Int = makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)

    override fun isLongPressDragEnabled(): Boolean = true
}
