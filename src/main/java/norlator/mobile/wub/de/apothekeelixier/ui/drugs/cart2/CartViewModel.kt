/*
 * Drives a cart list screen: it tracks which cart is open, which carts are picked for deletion and
 * whether the preorder terms were accepted, and publishes each as a SingleLiveEvent for the view.
 * Each public action starts an Rx chain from an injected use case and writes the result back to
 * these events on success, sending failures to ErrorReport. Most flows end by loading every cart
 * with one id selected through loadAllCartsAndSelectUseCase and writing that list to carts. Every
 * subscription is passed to registerDisposable with the shared CompositeDisposable, which
 * onCleared clears.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart2

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import norlator.mobile.wub.de.apothekeelixier.commons.registerDisposable
import norlator.mobile.wub.de.apothekeelixier.tracking.TrackingController
import norlator.mobile.wub.de.apothekeelixier.ui.commons.SingleLiveEvent
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart.usecase.CartItemsUseCase
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart.usecase.DeleteCartsUseCase
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart.usecase.FirstOpenCartIdUseCase
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart.usecase.NewCartIfFirstEmptyUseCase
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart.usecase.RemoveCartUseCase
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart.usecase.SelectedCartItemsUseCase
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart.usecase.TabletCheck
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart.usecase.TabletFirstOpenCartIdUseCase
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder.GetUserAcceptedPreorderTermsUseCase
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder.PreorderTermsCompletable
import norlator.mobile.wub.de.apothekeelixier.utils.errors.ErrorReport
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import javax.inject.Inject

class CartViewModel @Inject constructor(
    private val firstOpenCartUseCase: FirstOpenCartIdUseCase,
    private val loadCartToOpenOnStartUseCase: TabletFirstOpenCartIdUseCase,
    private val newCartIfNeededUseCase: NewCartIfFirstEmptyUseCase,
    private val deleteCartUseCase: RemoveCartUseCase,
    private val reloadInDeletionModeUseCase: CartItemsUseCase,
    private val deleteSelectedUseCase: DeleteCartsUseCase,
    private val loadAllCartsAndSelectUseCase: SelectedCartItemsUseCase,
    private val getUserAcceptedPreorderTermsUseCase: GetUserAcceptedPreorderTermsUseCase,
    private val userAcceptedPreorderTermsUseCase: PreorderTermsCompletable,
    private val showNewCartButtonUseCase: TabletCheck,
    private val trackingManager: TrackingController
) : ViewModel() {

    private val compositeDisposable = CompositeDisposable()
    /**
     * Computed once, on first read, which happens when newCartButtonVisible first maps a
     * deletionMode value.
     */
    private val showNewCartButton by lazy { showNewCartButtonUseCase.isTablet() }
    /**
     * Holds the latest deletion-mode reload so a new reload can dispose it first and an older,
     * slower result cannot overwrite carts.
     */
    private var reloadDisposable: Disposable = Disposables.empty()
    private var acceptTermsDisposable = Disposables.empty()
    private var setTermsDisposable = Disposables.empty()
    /**
     * Ids picked in deletion mode; the set is replaced rather than changed, and callers hand the
     * use cases a copy.
     */
    private var selectedCartIds: Set<Long> = emptySet()

    val carts: SingleLiveEvent<List<CartListItem>> by lazy {
        SingleLiveEvent<List<CartListItem>>().apply {
            value = emptyList()
        }
    }

    /**
     * A value of -1 marks that no cart is open; null means no cart has been chosen yet, which
     * cartToOpen treats differently.
     */
    val openCartId = SingleLiveEvent<Long>()
    val newCartButtonEnabled = SingleLiveEvent<Boolean>()
    val scrollToBeginning = SingleLiveEvent<Unit>()
    val acceptedTerms = SingleLiveEvent<Boolean>().apply {
        value = false
    }
    val deletionMode = SingleLiveEvent<Boolean>().apply {
        value = false
    }
    /**
     * True only when the tablet check passed and deletion mode is off, for example true and false
     * gives true, true and true gives false.
     */
    val newCartButtonVisible: LiveData<Boolean> =
        Transformations.map(deletionMode) { enabled ->
            showNewCartButton && !enabled
        }

    fun selectCart(cartId: Long) {
        // Set before the load starts, so observers see the new open cart even if reloading the
        // list fails.
        openCartId.value = cartId
        val disposable = loadAllCartsAndSelectUseCase.start(cartId)
            .subscribe(
                {
                    carts.value = it
                    trackingManager.trackReservationEdit()
                },
                ErrorReport("could not reload carts with selected $cartId")
            )
        disposable.registerDisposable(compositeDisposable)
    }


    override fun onCleared() {
        super.onCleared()
        compositeDisposable.clear()
    }

    fun deleteCart(cartId: Long) {
        // If the deleted cart is the open one, openCartId becomes -1 at subscription; because it
        // is then non-null, cartToOpen yields just(-1) and the reload selects no cart instead of
        // asking for a start cart.
        val disposable = deleteCartUseCase.start(cartId)
            .doOnSubscribe { if (openCartId.value == cartId) openCartId.value = -1 }
            .subscribe({
                loadCartToOpenOnViewCreation()
            } , ErrorReport("Could not delete the cart $cartId"))
        disposable.registerDisposable(compositeDisposable)
    }

    fun deleteSelectedCarts() {
        val toDelete = selectedCartIds.toHashSet()

        // If the open cart is among those being deleted, openCartId is set to -1 first; on
        // completion exitDeletionMode clears the selection and reloads the normal list.
        val disposable = deleteSelectedUseCase.start(toDelete)
            .doOnSubscribe { if (toDelete.contains(openCartId.value)) openCartId.value = -1 }
            .subscribe({
                exitDeletionMode()
            }, ErrorReport("Could not delete selected $toDelete"))
        disposable.registerDisposable(compositeDisposable)
    }

    fun deselectCart(cartId: Long) {
        // Removing an id that is not selected leaves the set as it was but still reloads.
        selectedCartIds -= cartId
        reloadInDeletionMode()
    }

    fun exitDeletionMode() {
        // Selection is cleared before deletionMode turns false, which also makes
        // newCartButtonVisible re-evaluate, and then the list is reloaded from the start cart.
        selectedCartIds = emptySet()
        deletionMode.value = false
        loadCartToOpenOnStart()
    }

    fun selectForDeletion(cartId: Long) {
        // Adding an id that is already selected keeps one copy and still reloads.
        selectedCartIds += cartId
        reloadInDeletionMode()
    }

    fun refresh() {
        loadCartToOpenOnStart()
    }

    fun checkUserAcceptedTerms() {
        // Disposes the previous check so only the latest answer is written to acceptedTerms.
        acceptTermsDisposable.dispose()
        val disposable = getUserAcceptedPreorderTermsUseCase.start()
            .subscribe({ acceptedTerms.value = it },
                ErrorReport("Could not check if user accepted terms"))
        disposable.registerDisposable(compositeDisposable)
        acceptTermsDisposable = disposable
    }

    fun createNewCart() {
        // The Maybe succeeds when a cart was created, which opens the first open cart and tracks
        // it; completing empty means none was created, so the current cart is re-emitted instead.
        val disposable = newCartIfNeededUseCase.start()
            .withLoadingMaybe()
            .subscribe(
                {
                    loadFirstOpenCart()
                    trackingManager.trackNewReservation()
                }, ErrorReport("Could not create new cart"),
                { reopenCurrentCartIfAny() }
            )
        disposable.registerDisposable(compositeDisposable)
    }

    fun acceptPreorderTerms() {
        setTermsDisposable.dispose()
        // On completion the stored acceptance is read back through checkUserAcceptedTerms, so
        // acceptedTerms reflects what was saved.
        val disposable = userAcceptedPreorderTermsUseCase.start()
            .subscribe(
                { checkUserAcceptedTerms() },
                ErrorReport("could not set user accepted terms and conditions")
            )
        disposable.registerDisposable(compositeDisposable)
        setTermsDisposable = disposable
    }

    /**
     * doFinally runs after success, error, empty completion or disposal, so the button is
     * re-enabled in every case.
     */
    private fun <T> Maybe<T>.withLoadingMaybe(): Maybe<T> =
        doOnSubscribe { newCartButtonEnabled.value = false }
            .doFinally { newCartButtonEnabled.value = true }

    private fun <T> Single<T>.withLoadingSingle(): Single<T> =
        doOnSubscribe { newCartButtonEnabled.value = false }
            .doFinally { newCartButtonEnabled.value = true }

    /**
     * A null id asks the use case for a start cart; any set id is reused as is, including -1.
     */
    private fun cartToOpen(): Maybe<Long> = when (openCartId.value) {
        null -> loadCartToOpenOnStartUseCase.start()
        else -> Maybe.just(openCartId.value)
    }

    /**
     * The id is written to openCartId before the carts load; doAfterSuccess fires
     * scrollToBeginning only after carts has received the list.
     */
    private fun loadFirstOpenCart() {
        val disposable = firstOpenCartUseCase.start()
            .doOnSuccess { openCartId.value = it }
            .flatMapSingle { loadAllCartsAndSelectUseCase.start(it) }
            .withLoadingSingle()
            .doAfterSuccess { scrollToBeginning.value = Unit }
            .subscribe({ carts.value = it }, ErrorReport("error while loading first open cart"))
        disposable.registerDisposable(compositeDisposable)
    }

    /**
     * If cartToOpen is empty, doOnSuccess does not run, openCartId keeps its value and
     * toSingle(-1) loads the list with -1 as the selection.
     */
    private fun loadCartToOpenOnViewCreation() {
        val disposable = cartToOpen()
            .doOnSuccess { openCartId.value = it }
            .toSingle(-1)
            .flatMap { cartId -> loadAllCartsAndSelectUseCase.start(cartId) }
            .withLoadingSingle()
            .doAfterSuccess { scrollToBeginning.value = Unit }
            .subscribe(
                { carts.value = it },
                ErrorReport("error while loading first open cart on view creation")
            )
        disposable.registerDisposable(compositeDisposable)
    }

    /**
     * Unlike loadCartToOpenOnViewCreation, this always asks the use case and ignores the current
     * openCartId.
     */
    private fun loadCartToOpenOnStart() {
        val disposable = loadCartToOpenOnStartUseCase.start()
            .doOnSuccess { openCartId.value = it }
            .toSingle(-1)
            .flatMap { cartId -> loadAllCartsAndSelectUseCase.start(cartId) }
            .withLoadingSingle()
            .doAfterSuccess { scrollToBeginning.value = Unit }
            .subscribe(
                { carts.value = it },
                ErrorReport("error while loading first open cart on view creation")
            )
        disposable.registerDisposable(compositeDisposable)
    }

    private fun reloadInDeletionMode() {
        // Cancels any reload still running so results arrive in selection order.
        reloadDisposable.dispose()
        val disposable = reloadInDeletionModeUseCase.loadCartItems(selectedCartIds.toHashSet())
            .subscribe({ carts.value = it },
                ErrorReport("Could not load $selectedCartIds in deletion mode"))
        disposable.registerDisposable(compositeDisposable)
        reloadDisposable = disposable
    }

    // Re-emits the currently open cart id so its observers reload it.
    private fun reopenCurrentCartIfAny() {
        // Assigning the same id again still notifies observers; when no cart is open, nothing is
        // emitted.
        openCartId.value?.run {
            openCartId.value = this
        }
    }

}
