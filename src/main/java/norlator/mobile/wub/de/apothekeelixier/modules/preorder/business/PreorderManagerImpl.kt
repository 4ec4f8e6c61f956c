/*
 * Manages pharmacy preorder carts and their orders by wrapping blocking CartRepository and
 * DrugDatabase calls in RxJava Singles and Completables, so nothing runs until a caller
 * subscribes. Lookups such as cartById, getCurrentCart and getUnopenedCarts each reload every cart
 * through getAllCarts and filter in memory. Adding or changing an order checks whether its item is
 * blocked, then writes the item and the order or cart. Saving and opening a cart also reload each
 * order's item through DrugManager. Sending a cart posts it through PreorderService first, and
 * only after that completes does it adjust inventory for drug orders and mark the cart closed and
 * sent.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.preorder.business

import norlator.mobile.wub.de.apothekeelixier.modules.drug.business.DrugManager
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.modules.drug.persistence.DrugDatabase
import norlator.mobile.wub.de.apothekeelixier.modules.druginventory.business.DrugInventoryService
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacyDetails
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.domain.Cart
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.domain.Order
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.endpoints.PreorderService
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.persistence.CartRepository
import norlator.mobile.wub.de.apothekeelixier.modules.specialoffers.endpoints.SpecialOffersService
import norlator.mobile.wub.de.apothekeelixier.modules.user.domain.User
import norlator.mobile.wub.de.apothekeelixier.persistence.PersistenceException
import norlator.mobile.wub.de.apothekeelixier.utils.AppLog
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.util.Date
import javax.inject.Inject

/**
 * phoneId is passed into every order request built by sendOrders.
 */
class PreorderManagerImpl @Inject constructor(
    private val preorderService: PreorderService,
    private val itemRepository: DrugDatabase,
    private val cartRepository: CartRepository,
    private val drugManager: DrugManager,
    private val drugInventoryManager: DrugInventoryService,
    private val phoneId: String
) : PreorderManager {

    /**
     * Deletes each order before the cart itself, because andThen subscribes to deleteCart only
     * after the order deletions complete; an unknown cartId fails with NoSuchElementException from
     * firstOrError in cartById.
     */
    override fun removeCart(cartId: Long): Completable {
        return cartById(cartId)
            .flatMapCompletable { cart -> deleteCartOrders(cart) }
            .andThen(deleteCart(cartId))
    }

    override fun getAllCarts(): Single<List<Cart>> {
        return Single.fromCallable {
            cartRepository.allCarts
        }
    }

    /**
     * Returns Order.EMPTY rather than an error when the cart exists but holds no order with
     * orderId; a missing cart still fails through cartById.
     */
    override fun order(orderId: Long, cartId: Long): Single<Order> {
        return cartById(cartId)
            .map { cart ->
                cart.orderList.firstOrNull { it.id == orderId }
                    ?: Order.EMPTY
            }
    }

    override fun updateOrder(cart: Cart, order: Order): Completable {
        return Completable.fromCallable {
            // The !! throws inside fromCallable, so an order without an item makes the Completable
            // fail instead of saving.
            val item = order.orderItem!!

            if (item.isBlockedFromOrder()) {
                throw ItemBlockedException(item)
            }

            cartRepository.saveOrder(cart, order)
        }
    }

    override fun deleteOrder(order: Order): Completable {
        return Completable.fromCallable {
            cartRepository.deleteOrder(order)
        }
    }

    override fun updateItemSortOrder(cart: Cart): Completable {
        return Completable.fromCallable {
            // Maps each order id to its sortOrder so the repository can update them together; a
            // null id fails the call, and duplicate ids keep the last sortOrder.
            val idsWithSortOrder = cart.orderList.map { it.id!! to it.sortOrder }.toMap()
            cartRepository.updateSortOrders(idsWithSortOrder)
        }
    }

    override fun getCurrentCart(): Single<Cart> {
        // first throws NoSuchElementException when no cart has isOpen true, failing the Single; if
        // several are open, the first in repository order wins.
        return this.getAllCarts()
            .map { carts ->
                carts.first { it.isOpen == true }
            }
    }

    /**
     * A cart whose isOpen is null counts as neither current nor unopened, since only an explicit
     * false passes this filter.
     */
    override fun getUnopenedCarts(): Single<List<Cart>> {
        return this.getAllCarts()
            .map { carts ->
                carts.filter { it.isOpen?.not() ?: false }
            }
    }

    /**
     * The cart is emitted only after the item of every order has been replaced with freshly loaded
     * details; any failed load fails the whole Single.
     */
    override fun openAsCurrent(cart: Cart): Single<Cart> {
        // Replace current open cart
        return Single.fromCallable { cartRepository.replaceCurrentCart(cart) }
            .flatMap { openedCart ->
                // Refresh drug items
                Observable.fromIterable(openedCart.orderList)
                    .flatMapSingle { order ->
                        drugManager.loadDrugDetails(order.orderItem)
                            .map { drugDetailsItem ->
                                order.orderItem = drugDetailsItem
                                order
                            }
                    }
                    .toList()
                    .map { openedCart }
            }
    }


    override fun saveCart(cart: Cart): Completable {
        val saveCartToDatabase = Completable.fromCallable {
            cart.dateModified = Date()
            // The comparison result is discarded because the callable feeds a Completable, so an
            // update touching zero rows still completes.
            val rowsAffected = cartRepository.updateCart(cart)
            rowsAffected == 1
        }

        // The reloaded items are set on the in-memory orders only, since nothing saves the cart
        // again after this step.
        val refreshDownloadItems = Observable.fromIterable(cart.orderList)
            .flatMapSingle { order -> drugManager.loadDrugDetails(order.orderItem).map { item -> order.orderItem = item; order } }
            .flatMapCompletable { Completable.complete() }

        return saveCartToDatabase
            .andThen(refreshDownloadItems)
    }

    override fun cartById(cartId: Long): Single<Cart> {
        return getAllCarts()
            .flatMapObservable { allCart -> Observable.fromIterable(allCart) }
            .filter { it.cartId == cartId }
            .firstOrError()
    }

    override fun createOpenCart(pharmacyNumber: String): Single<Long> {
        return Single.fromCallable {
            val cart = Cart()
            cart.isOpen = true
            cart.date = Date()
            cart.dateModified = Date()
            cart.pharmacyNumber = pharmacyNumber
            try {
                cartRepository.createCart(cart)
            } catch (e: Exception) {
                throw PersistenceException(e)
            }

            // The id is read from the cart after createCart; any repository error is wrapped in
            // PersistenceException.
            cart.cartId
        }
    }

    /**
     * Unlike saveCart, the items returned by itemNetworkRefresh are not assigned back to the
     * orders; the Single waits for every refresh and then emits the same cart.
     */
    override fun refreshDownloadCartItems(cart: Cart): Single<Cart> {
        return Observable.fromIterable(cart.orderList)
            .flatMapSingle { order -> drugManager.itemNetworkRefresh(order.orderItem) }
            .toList()
            .map { cart }
    }

    override fun addItemToCurrentCart(item: Item): Single<Order> {
        // A plain add is an offer add with no offer and an amount of 1.
        return this.addOfferItemToCurrentCart(item, null, 1)
    }

    override fun addOfferItemToCurrentCart(item: Item, offer: SpecialOffersService.Offer?, amount: Int): Single<Order> {
        return Single.fromCallable {
            val cart = cartRepository.getCurrentCart()
            itemRepository.saveItem(item)
            val order = cartRepository.findOrCreateOrder(cart, item)
            // If findOrCreateOrder returns an order already holding 2 and amount is 3, it becomes
            // 5; offer is overwritten each time, so passing null clears an earlier offer.
            order.amount += amount
            order.offer = offer
            // The order is saved against order.cart, not the cart read above, and a null cart
            // there throws.
            cartRepository.saveOrder(order.cart!!, order)
            order
        }
    }


    override fun createOrder(cart: Cart, order: Order): Single<Order> {
        return Single.fromCallable {
            val item = order.orderItem!!

            if (item.isBlockedFromOrder()) {
                throw ItemBlockedException(item)
            }

            itemRepository.saveItem(item)
            // Orders are matched by item _id: a match grows by order.amount and the passed order
            // is dropped; otherwise the order is appended. The matched or new order is returned.
            val existingOrder = cart.orderList.firstOrNull {
                it.orderItem?._id == item._id
            }
            if (existingOrder != null) {
                existingOrder.incrementAmount(order.amount)
            } else {
                cart.orderList = cart.orderList.plus(order)
            }
            cartRepository.updateCart(cart)
            existingOrder ?: order
        }
    }

    override fun sendOrders(cart: Cart, pharmacy: PharmacyDetails, user: User): Completable {
        // The request is built before subscription, so it reflects the cart as it is when
        // sendOrders is called.
        val orderRequest = OrderRequestFactory().createOrderRequest(cart, pharmacy, user, phoneId)

        val customerToken = "YOUR_CUSTOMER_TOKEN"
        return preorderService.sendOrders(customerToken, request = orderRequest)
            .andThen(updateCartAsSent(cart))
    }

    /**
     * The cart is reloaded by id after its orders are gone; if it is missing at this point, the
     * Completable fails.
     */
    private fun deleteCart(cartId: Long): Completable {
        return cartById(cartId)
            .flatMapCompletable { cart ->
                Completable.fromCallable { cartRepository.deleteCart(cart) }
            }
    }

    /**
     * ignoreElements completes only after every deletion has finished, and the first failure ends
     * the stream.
     */
    private fun deleteCartOrders(cart: Cart): Completable {
        return Observable.fromIterable(cart.orderList)
            .flatMapSingle {
                Single.fromCallable {
                    cartRepository.deleteOrder(it)
                }
            }
            .ignoreElements()
    }

    private fun updateCartAsSent(cart: Cart): Completable {
        return Observable.fromIterable(cart.orderList)
            .filter { it.orderItem!!.itemType == Item.ItemType.DRUG }
            .concatMap { order ->
                val orderItem = order.orderItem!!
                val drug = orderItem.drug

                // The inventory change is package size times amount; for example, a size of 20 and
                // an amount of 3 gives 60. A missing drug or pzn throws.
                drugInventoryManager.changeInventoryAmount(drug!!.pzn!!, drug.packageSizeNumericValue * order.amount).toObservable()

            }
            // Wait for observable end (throws any error)
            .toList()
            .flatMapCompletable {
                Completable.fromCallable {
                    cart.isOpen = false
                    cart.dateModified = Date()
                    cart.dateSent = Date()
                    try {
                        cartRepository.updateCart(cart)
                    } catch (e: PersistenceException) {
                        AppLog.error("Could not save cart", e)
                    }
                }
            }
    }

}
