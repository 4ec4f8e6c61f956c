/*
 * Reports whether the loaded preorder branch list has more than one entry. An empty list or a
 * single branch maps to false, and two or more map to true. Load errors pass through the Single
 * unchanged.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation.flow

import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PreorderBranches
import io.reactivex.Single
import io.reactivex.functions.Function
import javax.inject.Inject

class MultipleBranchesSource @Inject constructor(private val loadBranchesUseCase: LoadBranchesUseCase) {

    /**
     * A stateless mapper object that is reused for every call instead of a new lambda.
     */
    private object MultipleBranchesMapper : Function<List<PreorderBranches.PreorderBranch>, Boolean> {
        override fun apply(t: List<PreorderBranches.PreorderBranch>): Boolean = isMultipleBranches(t)

        private fun isMultipleBranches(branches: List<PreorderBranches.PreorderBranch>) = branches.size > 1
    }

    fun hasMultipleBranches(): Single<Boolean> =
        loadBranchesUseCase.start().map(MultipleBranchesMapper)
}
