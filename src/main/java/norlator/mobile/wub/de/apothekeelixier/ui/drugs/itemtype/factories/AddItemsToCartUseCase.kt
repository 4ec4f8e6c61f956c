/*
 * Adds a list of items to a cart. CurrentCartSingle supplies the cart, and its cartId is passed to
 * a CartOrderCreator configured with the items. Nothing runs until the returned Completable,
 * wrapped by completableIoMain, is subscribed.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories

import norlator.mobile.wub.de.apothekeelixier.commons.completableIoMain
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder2.CartOrderCreator
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder2.CurrentCartSingle
import io.reactivex.Completable
import javax.inject.Inject

class AddItemsToCartUseCase @Inject constructor(private val updateCartUseCase: CartOrderCreator, private val firstOpenOrNewCartUseCase: CurrentCartSingle) {

    fun addItemsToCart(items: List<Item>): Completable {
        val addItemsToCartCompletable = firstOpenOrNewCartUseCase.start().flatMapCompletable {
            // The cart must carry a cartId. A null id throws inside the mapper, so the Completable
            // completes with an error.
            updateCartUseCase
                .withItems(items)
                .start(it.cartId!!)
        }
        return addItemsToCartCompletable.completableIoMain()
    }
}
