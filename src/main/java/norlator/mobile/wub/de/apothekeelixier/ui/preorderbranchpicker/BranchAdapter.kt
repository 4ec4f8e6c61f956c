/*
 * Supplies the view holder for PreorderBranch rows in a TypedViewHolderAdapter; each holder
 * inflates layoutRes and keeps this factory so that clicks reach branchSelected.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.preorderbranchpicker

import android.view.ViewGroup
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PreorderBranches.PreorderBranch
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.ItemViewHolder
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.ViewHolderFactory

class BranchAdapter(val layoutRes: Int, viewType: Class<PreorderBranch>, val branchSelected: (PreorderBranch) -> Unit)
  : ViewHolderFactory<PreorderBranch>(viewType) {

  override fun createViewHolder(parent: ViewGroup): ItemViewHolder<PreorderBranch> = BranchViewHolder(this, parent, layoutRes, parent)
}
