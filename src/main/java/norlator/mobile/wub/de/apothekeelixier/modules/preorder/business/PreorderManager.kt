package norlator.mobile.wub.de.apothekeelixier.modules.preorder.business

import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacyDetails
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.domain.Cart
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.domain.Order
import norlator.mobile.wub.de.apothekeelixier.modules.specialoffers.endpoints.SpecialOffersService
import norlator.mobile.wub.de.apothekeelixier.modules.user.domain.User

import io.reactivex.Completable

/**
 * Lookups and cart operations return io.reactivex.h streams. Saves, removals and updates return
 * Completable, which signals only completion or an error and carries no value.
 */
interface PreorderManager {

    fun getCurrentCart() : io.reactivex.h<Cart>

    fun getUnopenedCarts() : io.reactivex.h<List<Cart>>

    fun getAllCarts() : io.reactivex.h<List<Cart>>

    fun cartById(id : Long) : io.reactivex.h<Cart>

    fun saveCart(cart : Cart) : Completable

    fun removeCart(id : Long) : Completable

    fun openAsCurrent(cart : Cart) : io.reactivex.h<Cart>

    fun refreshDownloadCartItems(cart : Cart) : io.reactivex.h<Cart>

    fun order(cartId: Long, pharmacyId: Long): io.reactivex.h<Order>

    fun sendOrders(cart: Cart, pharmacyDetails: PharmacyDetails, user: User) : Completable

    fun addItemToCurrentCart(item: Item) : io.reactivex.h<Order>

    fun addOfferItemToCurrentCart(item: Item, offer: SpecialOffersService.Offer, count : Int) : io.reactivex.h<Order>

    fun createOrder(cart : Cart, forOrder : Order) : io.reactivex.h<Order>

    fun updateOrder(cart : Cart, withOrder : Order) : Completable

    fun deleteOrder(deleteOrder: Order) : Completable

    fun updateItemSortOrder(cart : Cart) : Completable

    fun createOpenCart(cartName : String): io.reactivex.h<Long>

}
