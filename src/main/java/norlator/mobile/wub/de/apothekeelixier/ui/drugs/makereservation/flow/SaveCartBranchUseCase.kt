/*
 * Assigns a preorder branch to a cart. It loads the cart by id and sets its pharmacyNumber to the
 * branch's customer number. It then persists the cart through PreorderManager and afterwards
 * records the branch in PreorderBranchStore under the same cart id.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation.flow

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainCompletable2
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PreorderBranches
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.business.PreorderManager
import norlator.mobile.wub.de.apothekeelixier.ui.preorderbranchpicker.PreorderBranchStore
import io.reactivex.Completable
import javax.inject.Inject

class SaveCartBranchUseCase @Inject constructor(
    private val preorderManager: PreorderManager,
    private val inMemoryPreorderBranchRepo: PreorderBranchStore
) : IoMainCompletable2<Long, PreorderBranches.PreorderBranch> {

    override fun start(cartId: Long, branch: PreorderBranches.PreorderBranch): Completable =
        super.start(cartId, branch)

    override fun unscheduledStream(
        cartId: Long,
        branch: PreorderBranches.PreorderBranch
    ): Completable =
        preorderManager
            .cartById(cartId)
            .flatMapCompletable { cart ->
                cart.apply { pharmacyNumber = branch.customerNumber }
                // andThen runs addBranch only after saveCart completes, so a failed save leaves
                // the in-memory store unchanged. The cart is mutated in place by apply before
                // saving.
                preorderManager.saveCart(cart).andThen(
                    inMemoryPreorderBranchRepo.addBranch(cartId, branch)
                )
            }
}
