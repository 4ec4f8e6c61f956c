/*
 * Builds the list of branches a preorder can go to from the current pharmacy's details. The
 * pharmacy itself is turned into a branch and placed first, followed by the branches from its app
 * configuration.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation.flow

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainSingle0
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacyDetails
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PreorderBranches
import norlator.mobile.wub.de.apothekeelixier.ui.start.tasks.PharmacyDetailsLoader
import io.reactivex.Single
import javax.inject.Inject

class LoadBranchesUseCase @Inject constructor(
  private val getCurrentPharamacyUseCase: PharmacyDetailsLoader
) : IoMainSingle0<List<PreorderBranches.PreorderBranch>> {

  /**
   * A missing configured list counts as empty, so the result always holds at least the pharmacy
   * itself. With configured branches A and B, the result is [pharmacy, A, B].
   */
  override fun unscheduledStream(): Single<List<PreorderBranches.PreorderBranch>> =
    getCurrentPharamacyUseCase.load().map { pharmacyDetails ->
      val branches = pharmacyDetails.appConfig.preorderBranches.branches ?: emptyList()
      (listOf(pharmacyDetails.toPreorderBranch()) + branches)
    }

  private fun PharmacyDetails.toPreorderBranch(): PreorderBranches.PreorderBranch =
    PreorderBranches.PreorderBranch(name = this.name, customerNumber = this.customerNumber)
}
