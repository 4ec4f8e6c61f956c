/*
 * Holds the cart screen's state as LiveData and drives it through injected Rx use cases. Removing
 * an order, changing a count, setting the aut-idem flag and adding items each call loadCart again
 * on success. loadCart refreshes cartItems and then re-checks whether the cart is open. Every
 * subscription goes into one CompositeDisposable, which is cleared in onCleared. The two terms
 * subscriptions are also kept in their own fields, so a repeated call first disposes the previous
 * one.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import norlator.mobile.wub.de.apothekeelixier.commons.HideProgressAction
import norlator.mobile.wub.de.apothekeelixier.commons.ShowProgressConsumer
import norlator.mobile.wub.de.apothekeelixier.commons.registerDisposable
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.domain.AddToCartError
import norlator.mobile.wub.de.apothekeelixier.ui.commons.SingleLiveEvent
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder2.AddItemsToCartCompletable
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder2.CartDetailsSingle
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder2.CartOpenStateSingle
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder2.CartOrderDeleter
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder2.OpenCartSingle
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder2.OrderFlagUpdater
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder2.SetOrderAmountCompletable
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder2.TabletDetector
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder.GetUserAcceptedPreorderTermsUseCase
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder.PreorderTermsCompletable
import norlator.mobile.wub.de.apothekeelixier.utils.errors.ErrorReport
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import javax.inject.Inject

class CartViewModel @Inject constructor(private val loadCartContentsUseCase: CartDetailsSingle,
                    private val removeOrderFromCartUseCase: CartOrderDeleter,
                    private val modifyOrderCountUseCase: SetOrderAmountCompletable,
                    private val isCartOpenUseCase: CartOpenStateSingle,
                    private val loadAsCurrentOpenUseCase: OpenCartSingle,
                    private val addItemsToCartUseCase: AddItemsToCartCompletable,
                    private val updateAutIdemStateUseCase: OrderFlagUpdater,
                    private val getUserAcceptedPreorderTermsUseCase: GetUserAcceptedPreorderTermsUseCase,
                    private val userAcceptedPreorderTermsUseCase: PreorderTermsCompletable,
                    private val showAddToCartButtonUseCase: TabletDetector) : ViewModel() {

    /**
     * Each subscription in this class is registered here; clear() in onCleared disposes them and
     * leaves the container usable.
     */
    private val disposables = CompositeDisposable()

    /**
     * Evaluated once, the first time canAddToCart's mapping reads it; the tablet check is not
     * repeated afterwards.
     */
    private val showAddToCartButton: Boolean by lazy {
        showAddToCartButtonUseCase.isTablet()
    }

    /**
     * Starts as an empty Disposable so the first loadUserAcceptedTerms call can dispose it without
     * a null check.
     */
    private var termsDisposable: Disposable = Disposables.empty()

    private var acceptTermsDisposable: Disposable = Disposables.empty()

    val cartItems = MutableLiveData<List<CartRow>>()
    /**
     * Starts true so progress shows before the first load finishes; the mutation methods set it
     * true on subscribe and false when their stream ends.
     */
    val loading = SingleLiveEvent<Boolean>().apply { value = true }
    val cartOpen = MutableLiveData<Boolean>().apply { value = true }
    val currentOpenCartId = MutableLiveData<Long>()
    val addToCartError = SingleLiveEvent<AddToCartError>()
    val userAcceptedTerms = MutableLiveData<Boolean>().apply { value = false }
    /**
     * True only on a tablet with an empty cart: a tablet with 2 rows gives false, and a phone
     * gives false even with 0 rows. It has no value until cartItems first receives one.
     */
    val canAddToCart =
            Transformations.map(cartItems) {
                showAddToCartButton && it.isEmpty()
            }

    /**
     * Runs after each successful loadCart, so cartOpen is also refreshed after every mutation that
     * reloads the cart.
     */
    private fun checkCartOpen(cartId: Long) {
        isCartOpenUseCase.start(cartId)
                .subscribe({ cartOpen.value = it },
                        ErrorReport("Could not check if cart is open $cartId"))
                .registerDisposable(disposables)
    }

    /**
     * Progress is hidden in doFinally, so it clears on success, error or disposal. doOnSuccess
     * starts checkCartOpen before the subscriber stores the rows in cartItems.
     */
    fun loadCart(cartId: Long) {
        loadCartContentsUseCase.start(cartId)
                .doOnSubscribe(ShowProgressConsumer<Boolean>(loading))
                .doFinally(HideProgressAction(loading))
                .doOnSuccess { checkCartOpen(cartId) }
                .subscribe({ cartItems.value = it },
                        ErrorReport("could not load cart for $cartId"))
                .registerDisposable(disposables)
    }

    fun loadAsCurrentOpen(cartId: Long) {
        loadAsCurrentOpenUseCase.start(cartId)
                .subscribe({ currentOpenCartId.value = it },
                        ErrorReport("Could not load $cartId as current open cart"))
                .registerDisposable(disposables)
    }

    /**
     * The deleter gets the cart id through withCartId and is then started with the order id.
     * loading is set around the delete here, and the loadCart that follows sets it again around
     * the reload.
     */
    fun removeOrderFromCart(cartId: Long, orderId: Long) {
        removeOrderFromCartUseCase.withCartId(cartId)
                .start(orderId)
                .doOnSubscribe { loading.value = true }
                .doFinally { loading.value = false }
                .subscribe({ loadCart(cartId) },
                        ErrorReport("cold not remove order $orderId from cart $cartId"))
                .registerDisposable(disposables)
    }

    /**
     * The count is passed on as given; after success the reload makes the rows show the stored
     * amount.
     */
    fun modifyOrderCount(cartId: Long, orderId: Long, count: Int) {
        modifyOrderCountUseCase.start(cartId, orderId, count)
                .doOnSubscribe { loading.value = true }
                .doFinally { loading.value = false }
                .subscribe({ loadCart(cartId) },
                        ErrorReport("Could not set amount $count for order $orderId in cart $cartId"))
                .registerDisposable(disposables)
    }

    /**
     * Unlike remove and count changes, this does not set loading itself; only the reload that
     * follows shows progress.
     */
    fun updateAutIdemState(cartId: Long, orderId: Long, autIdem: Boolean) {
        updateAutIdemStateUseCase.start(cartId, orderId, autIdem)
                .subscribe({ loadCart(cartId) },
                        ErrorReport("Could not update order $orderId for autIdem $autIdem, in cart $cartId"))
                .registerDisposable(disposables)
    }

    /**
     * On failure ErrorReport also runs the block, which maps the throwable with AddToCartError.get
     * into addToCartError. That value is a one-shot event for the screen. On success the cart is
     * simply reloaded.
     */
    fun addItemsToCart(cartId: Long, items: List<Item>) {
        addItemsToCartUseCase.withItems(items)
                .start(cartId)
                .subscribe({ loadCart(cartId) },
                        ErrorReport("Could not add $items to $cartId") {
                            addToCartError.value = AddToCartError.get(it)
                        })
                .registerDisposable(disposables)
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes all registered subscriptions, including the ones also held in termsDisposable
        // and acceptTermsDisposable.
        disposables.clear()
    }

    fun loadUserAcceptedTerms() {
        // Disposing the earlier query first means only the latest result writes userAcceptedTerms.
        // The new subscription is then stored both in disposables and in termsDisposable.
        termsDisposable.dispose()
        getUserAcceptedPreorderTermsUseCase.start()
                .subscribe({ userAcceptedTerms.value = it },
                        ErrorReport("Could not check if user accepted terms"))
                .also {
                    it.registerDisposable(disposables)
                    termsDisposable = it
                }
    }

    /**
     * On success the flag is re-read through loadUserAcceptedTerms, so userAcceptedTerms takes the
     * value the read use case reports instead of being set directly.
     */
    fun acceptPreorderTerms() {
        // A repeated call disposes the pending accept request before starting a new one.
        acceptTermsDisposable.dispose()
        userAcceptedPreorderTermsUseCase.start()
                .subscribe({ loadUserAcceptedTerms() },
                        ErrorReport("could not set user accepted terms and conditions"))
                .also {
                    it.registerDisposable(disposables)
                    acceptTermsDisposable = it
                }
    }
}
