/*
 * Wraps the preorder manager's cart list as a single with no schedulers set here; CartListUseCase
 * maps its result into open and past-order sections.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart.usecase

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainSingle0
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.business.PreorderManager
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.domain.Cart
import javax.inject.Inject

class LoadAllCartsUseCase @Inject constructor(private val preorderManager: PreorderManager) : IoMainSingle0<List<Cart>> {

    override fun unscheduledStream() = preorderManager.getAllCarts()
}
