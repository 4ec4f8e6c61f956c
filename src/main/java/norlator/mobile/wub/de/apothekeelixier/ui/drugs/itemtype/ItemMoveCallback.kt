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

    override fun b(viewHolder: RecyclerView.ViewHolder, direction: Int) { }

    /**
     * The view model and the adapter's items are swapped with the same two positions so both keep
     * the same order.
     */
    override fun b(list: RecyclerView, source: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        val fromPosition = source.f()
        val toPosition = target.f()

        viewModel.swapItems(fromPosition, toPosition)
        Collections.swap(adapter.items, fromPosition, toPosition)
        adapter.a(fromPosition, toPosition)

        return true
    }

    override fun c(list: RecyclerView, target: RecyclerView.ViewHolder): Int = d(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)

    override fun c(): Boolean = true
}
