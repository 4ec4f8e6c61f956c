/*
 * Drives the special-offers screen. It subscribes to use cases for three things: the offer list,
 * whether the user accepted the offer terms, and the number of offer items in the open cart. Each
 * result or failure is published through a SingleLiveEvent field. addToCart writes an offer into
 * the cart and then refreshes the count, and acceptTerms stores the acceptance. Every subscription
 * is registered with compositeDisposable, which onCleared clears.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.cartoverview

import androidx.lifecycle.ViewModel
import norlator.mobile.wub.de.apothekeelixier.commons.registerDisposable
import norlator.mobile.wub.de.apothekeelixier.tracking.TrackingController
import norlator.mobile.wub.de.apothekeelixier.modules.specialoffers.endpoints.SpecialOffersService.Offer
import norlator.mobile.wub.de.apothekeelixier.ui.factories.AcceptSpecialOffersTermsCompletable
import norlator.mobile.wub.de.apothekeelixier.ui.factories.AddOfferToCartUseCase
import norlator.mobile.wub.de.apothekeelixier.ui.factories.GetUserAcceptedOffersUseCase
import norlator.mobile.wub.de.apothekeelixier.ui.factories.LoadCartSizeUseCase
import norlator.mobile.wub.de.apothekeelixier.ui.factories.LoadSpecialOffersUseCase
import norlator.mobile.wub.de.apothekeelixier.ui.commons.SingleLiveEvent
import norlator.mobile.wub.de.apothekeelixier.utils.errors.ErrorReport
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import javax.inject.Inject

class SpecialOffersViewModel @Inject constructor(
    private val loadSpecialOffersModelUseCase: LoadSpecialOffersUseCase,
    private val addSpecialOffersToCurrentCart: AddOfferToCartUseCase,
    private val loadCurrentSpecialOffersSizeUseCase: LoadCartSizeUseCase,
    private val getUserAcceptedSpecialOffers: GetUserAcceptedOffersUseCase,
    private val setUserAcceptedSpecialOffersTermsUseCase: AcceptSpecialOffersTermsCompletable,
    private val trackingManager: TrackingController
) : ViewModel() {

    private val compositeDisposable = CompositeDisposable()
    /**
     * Holds the latest acceptTerms subscription. It starts as an already disposed Disposable, so
     * the first dispose() call has nothing to cancel.
     */
    private var termsDisposable: Disposable

    val offers = SingleLiveEvent<List<Any>>()
    val cartCount = SingleLiveEvent<Int>()
    val loadError = SingleLiveEvent<Throwable>()
    val isLoading = SingleLiveEvent<Boolean>()
    val addToCartSuccess = SingleLiveEvent<Unit>()
    /**
     * Carries the offer, the amount and the cause of a failed add, so observers know which request
     * failed.
     */
    val addToCartError = SingleLiveEvent<Triple<Offer, Int, Throwable>>()
    val userAcceptedTerms = SingleLiveEvent<Boolean>()

    init {
        termsDisposable = Disposables.disposed()
    }

    override fun onCleared() {
        super.onCleared()
        // clear() disposes every registered subscription, so no callback writes to the event
        // fields after the view model is gone.
        compositeDisposable.clear()
    }

    fun loadAllData() {
        // The three loads are subscribed one after another but do not wait for each other, so
        // their results can arrive in any order.
        loadOffers()
        loadUserAcceptedTerms()
        loadCartCount()
    }

    private fun loadOffers() {
        // isLoading goes true on subscription and false on success, error or disposal; addToCart
        // drives the same field.
        loadSpecialOffersModelUseCase.start()
            .doFinally { isLoading.value = false }
            .doOnSubscribe { isLoading.value = true }
            .subscribe(Consumer { offers.value = it }, ErrorReport("Could not load") {
                // Only the offer load forwards its failure to observers; the terms and count loads
                // below just hand a message to ErrorReport.
                loadError.value = it
            }).apply { registerDisposable(compositeDisposable) }
    }

    private fun loadUserAcceptedTerms() {
        getUserAcceptedSpecialOffers.start()
            .subscribe(Consumer { userAcceptedTerms.value = it },
                ErrorReport("Could not load if user accepted special offers")
            ).apply { registerDisposable(compositeDisposable) }
    }

    private fun loadCartCount() {
        // Runs both from loadAllData and after each successful addToCart.
        loadCurrentSpecialOffersSizeUseCase.loadCartSize()
            .subscribe(Consumer { cartCount.value = it },
                ErrorReport("Could not load cart count for current open cart")
            ).apply { registerDisposable(compositeDisposable) }
    }

    fun addToCart(offer: Offer, amount: Int) {
        addSpecialOffersToCurrentCart.start(offer, amount)
            .doOnSubscribe { isLoading.value = true }
            .doFinally { isLoading.value = false }
            .subscribe(Action {
                addToCartSuccess.value = Unit
                trackingManager.trackOfferReservation()
                // Re-reads the count so cartCount includes the offer just added.
                loadCartCount()
            }, ErrorReport("Could not add $amount of $offer to current cart") {
                addToCartError.value = Triple(offer, amount, it)
            }).apply { registerDisposable(compositeDisposable) }
    }

    fun acceptTerms() {
        // Cancels the previous terms write if it is still running, so repeated calls leave only
        // one in flight.
        termsDisposable.dispose()
        setUserAcceptedSpecialOffersTermsUseCase.start()
            .subscribe(NoOpAction, ErrorReport("Could not set terms as accepted"))
            .apply {
                registerDisposable(compositeDisposable)
                // Kept as well as registered, so the next acceptTerms call can cancel it;
                // completion needs no handling, hence NoOpAction.
                termsDisposable = this
            }
    }

    fun trackSpecialOffersShown() {
        trackingManager.trackOffers()
    }

    private object NoOpAction : Action {
        override fun run() = Unit
    }
}
