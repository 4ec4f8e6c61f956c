/*
 * Binds a PreorderBranch to an item view that must be a TextView, showing its name and sending
 * clicks to the adapter's callback.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.preorderbranchpicker

import android.view.ViewGroup
import android.widget.TextView
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PreorderBranches.PreorderBranch
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.ItemViewHolder

class BranchViewHolder(
  val adapter: BranchAdapter,
  parent: ViewGroup,
  layoutRes: Int,
  group: ViewGroup
) : ItemViewHolder<PreorderBranch>(layoutRes, group) {

  override fun bind(dataItem: PreorderBranch) {
    (itemView as TextView).text = dataItem.name
    // A new listener on every bind keeps a recycled view from reporting the branch it showed
    // before.
    itemView.setOnClickListener(BranchClickListener(dataItem, this@BranchViewHolder))
  }
}
