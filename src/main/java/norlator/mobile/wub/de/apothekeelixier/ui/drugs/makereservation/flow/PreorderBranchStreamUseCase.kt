/*
 * Exposes, as an Observable, the preorder branch stored in PreorderBranchStore for a cart id.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation.flow

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainObservable
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PreorderBranches
import norlator.mobile.wub.de.apothekeelixier.ui.preorderbranchpicker.PreorderBranchStore
import io.reactivex.Observable
import javax.inject.Inject

class PreorderBranchStreamUseCase @Inject constructor(
    private val inMemoryPreorderBranchRepo: PreorderBranchStore
) : IoMainObservable<PreorderBranches.PreorderBranch, Long> {

    override fun start(cartId: Long): Observable<PreorderBranches.PreorderBranch> =
        super.start(cartId)

    /**
     * Emissions come straight from the store, so they follow writes such as
     * SaveCartBranchUseCase's addBranch for the same cart id.
     */
    override fun unscheduledStream(cartId: Long): Observable<PreorderBranches.PreorderBranch> =
        inMemoryPreorderBranchRepo.observeBranch(cartId)

}
