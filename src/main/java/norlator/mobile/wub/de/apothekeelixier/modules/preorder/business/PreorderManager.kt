/*
 * Declares the operations on carts and orders as RxJava types. Single is used where a call yields
 * a value: a cart, a list of carts, an order or a Long. Completable is used where a call only
 * succeeds or fails: saving, removing, sending, updating and re-sorting. A consumer has to
 * subscribe to get any result or error.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.preorder.business

import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacyDetails
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.domain.Cart
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.domain.Order
import norlator.mobile.wub.de.apothekeelixier.modules.specialoffers.endpoints.SpecialOffersService
import norlator.mobile.wub.de.apothekeelixier.modules.user.domain.User

import io.reactivex.Completable

interface PreorderManager {

    fun getCurrentCart() : io.reactivex.Single<Cart>

    fun getUnopenedCarts() : io.reactivex.Single<List<Cart>>

    fun getAllCarts() : io.reactivex.Single<List<Cart>>

    fun cartById(id : Long) : io.reactivex.Single<Cart>

    fun saveCart(cart : Cart) : Completable

    fun removeCart(id : Long) : Completable

    fun openAsCurrent(cart : Cart) : io.reactivex.Single<Cart>

    fun refreshDownloadCartItems(cart : Cart) : io.reactivex.Single<Cart>

    /**
     * Takes ids rather than objects and emits the resulting Order.
     */
    fun order(cartId: Long, pharmacyId: Long): io.reactivex.Single<Order>

    /**
     * Needs the cart, the pharmacy's details and the user. It emits only completion or an error.
     */
    fun sendOrders(cart: Cart, pharmacyDetails: PharmacyDetails, user: User) : Completable

    fun addItemToCurrentCart(item: Item) : io.reactivex.Single<Order>

    /**
     * The offer may be null, and count gives the quantity to add.
     */
    fun addOfferItemToCurrentCart(item: Item, offer: SpecialOffersService.Offer?, count : Int) : io.reactivex.Single<Order>

    fun createOrder(cart : Cart, forOrder : Order) : io.reactivex.Single<Order>

    fun updateOrder(cart : Cart, withOrder : Order) : Completable

    fun deleteOrder(deleteOrder: Order) : Completable

    fun updateItemSortOrder(cart : Cart) : Completable

    /**
     * Takes only a name and emits a Long.
     */
    fun createOpenCart(cartName : String): io.reactivex.Single<Long>

}
