/*
 * Builds the adapter for the pre-order branch picker with one factory, which renders
 * PreorderBranch rows from li_preorder_branch and passes taps to branchSelected.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.preorderbranchpicker

import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PreorderBranches.PreorderBranch
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.TypedViewHolderAdapter
import mobile.wub.de.StBartholomaeusApotheke.R

fun createBranchAdapter(branchSelected: (PreorderBranch) -> Unit) =
  TypedViewHolderAdapter.Builder<PreorderBranch>()
      .add(BranchAdapter(R.layout.li_preorder_branch, PreorderBranch::class.java, branchSelected))
      .build()
