/*
 * Adds one item to the cart by wrapping it in a one-element list for AddItemsToCartUseCase. It
 * then applies completableIoMain to the returned Completable as well.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories

import norlator.mobile.wub.de.apothekeelixier.commons.completableIoMain
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import io.reactivex.Completable
import javax.inject.Inject

class AddItemToCartUseCase @Inject constructor(private val addItemListToCartUseCase: AddItemsToCartUseCase) {

    fun addItemToCart(item: Item): Completable {
        return addItemListToCartUseCase.addItemsToCart(listOf(item)).completableIoMain()
    }
}
