/*
 * Click listener tied to one branch; a click hands that branch to the owning adapter's
 * branchSelected callback.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.preorderbranchpicker

import android.view.View
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PreorderBranches.PreorderBranch

class BranchClickListener(private val branch: PreorderBranch, private val holder: BranchViewHolder) : View.OnClickListener {

  override fun onClick(view: View) {
    holder.adapter.branchSelected(branch)
  }
}
