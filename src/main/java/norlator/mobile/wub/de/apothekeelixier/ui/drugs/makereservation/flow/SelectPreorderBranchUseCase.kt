/*
 * Picks the preorder branch for a cart. Branches are loaded first; if there are any, the cart is
 * fetched by id and matched against them by customer number.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation.flow

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainMaybe
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PreorderBranches
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.business.PreorderManager
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.domain.Cart
import io.reactivex.Maybe
import javax.inject.Inject

class SelectPreorderBranchUseCase @Inject constructor(
  private val loadBranchesUseCase: LoadBranchesUseCase,
  private val preorderManager: PreorderManager
) : IoMainMaybe<PreorderBranches.PreorderBranch, Long> {

  override fun unscheduledStream(cartId: Long): Maybe<PreorderBranches.PreorderBranch> =
    loadBranchesUseCase.unscheduledStream().flatMapMaybe { branches ->
      if (branches.isEmpty()) {
        // With no branches, the stream completes without a value and the cart is never loaded.
        Maybe.empty()
      } else {
        preorderManager.cartById(cartId).flatMapMaybe { cart ->
          findBranchForCart(branches, cart)
        }
      }
    }

  // Prefers the branch matching the cart's pharmacy, otherwise falls back to the first branch.
  private fun findBranchForCart(
    branches: List<PreorderBranches.PreorderBranch>,
    cart: Cart
  ): Maybe<PreorderBranches.PreorderBranch> =
    if (branches.any { (cart.pharmacyNumber == it.customerNumber) }) {
      // Matching compares the cart's pharmacyNumber with each branch's customerNumber. For
      // example, with branches [pharmacy 100, A 200] and a cart number of 200, A is returned.
      Maybe.fromCallable {
        branches.first {
          it.customerNumber == cart.pharmacyNumber
        }
      }
    } else {
      // If no number matches, the first entry is returned.
      Maybe.fromCallable {
        branches.first()
      }
    }
}
