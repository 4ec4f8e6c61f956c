/*
 * Holds the state behind a pharmacy detail screen. restoreState reads a PharmacySearch from a
 * Bundle and starts three loads: app state, directions intent and phone intent. Their results land
 * in LiveData fields for observers. The two user actions run use cases and report success through
 * events, or failure through their own error LiveData. Every subscription goes into one
 * CompositeDisposable, which is cleared in onCleared. restoreState must run first, because the
 * loaders dereference pharmacySearch with !!.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.map

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import norlator.mobile.wub.de.apothekeelixier.tracking.TrackingController
import norlator.mobile.wub.de.apothekeelixier.commons.registerDisposable
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacySearch
import norlator.mobile.wub.de.apothekeelixier.ui.pharmacyintents.PharmacyInterestStatusSingle
import norlator.mobile.wub.de.apothekeelixier.ui.pharmacyintents.ResolvableNavigationIntentMaybe
import norlator.mobile.wub.de.apothekeelixier.ui.pharmacyintents.ResolvablePhoneIntentMaybe
import norlator.mobile.wub.de.apothekeelixier.ui.pharmacyintents.SavePharmacySetupCompletable
import norlator.mobile.wub.de.apothekeelixier.ui.pharmacyintents.SendPharmacyInterestCompletable
import norlator.mobile.wub.de.apothekeelixier.utils.errors.ErrorReport
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import javax.inject.Inject

class PharmacyDetailViewModel @Inject constructor(
    private val getDirectionsIntentUseCase: ResolvableNavigationIntentMaybe,
    private val getPhoneIntentUseCase: ResolvablePhoneIntentMaybe,
    private val sendPharmacyResubscriptionInterestUseCase: SendPharmacyInterestCompletable,
    private val changeAppPharmacyUsecase: SavePharmacySetupCompletable,
    private val loadPharmacyAppStateUseCase: PharmacyInterestStatusSingle,
    private val trackingManager: TrackingController
) : ViewModel() {

    /**
     * Holds every subscription started here, so onCleared can stop them all at once.
     */
    private val disposables = CompositeDisposable()

    private val pharmacySearch = MutableLiveData<PharmacySearch>()
    /**
     * Returns the private MutableLiveData itself, so callers holding this property can also write
     * to it.
     */
    val pharmacy: MutableLiveData<PharmacySearch>
        get() = pharmacySearch

    /**
     * Pairs the phone number from the search with the intent resolved for that number.
     */
    val phoneIntent = MutableLiveData<Pair<String, Intent>>()
    val directionsIntent = MutableLiveData<Intent>()
    val appState = MutableLiveData<AppState>()
    val events = MutableLiveData<PharmacyEvent>()

    val resubscriptionError = MutableLiveData<Throwable>()
    val changeAppPharmacyError = MutableLiveData<Throwable>()

    /**
     * The pharmacy must be set before the three calls, since each reads it; a Bundle without
     * "PHARMACY_SEARCH_ARG" leaves it null and the first !! throws.
     */
    fun restoreState(bundle: Bundle) {
        pharmacySearch.value = bundle.getParcelable("PHARMACY_SEARCH_ARG")
        loadAppState()
        navigateToDirections(pharmacySearch.value!!)
        navigateToPhone(pharmacySearch.value!!)
    }

    /**
     * On success, RESTART_APP is posted first and then the reselect is tracked. On failure, the
     * ErrorReport callback posts the throwable to changeAppPharmacyError, with the customer number
     * in the report message.
     */
    fun changeAppPharmacy(customerNumber: String) {
        changeAppPharmacyUsecase
            .start(customerNumber)
            .subscribe(
                Action {
                    events.value = PharmacyEvent.RESTART_APP
                    trackingManager.trackPharmacyReselect()
                },
                Consumer(ErrorReport("Could not change app pharmacy for $customerNumber") {
                    changeAppPharmacyError.value = it
                })
            )
            .registerDisposable(disposables)
    }

    /**
     * Same flow as changeAppPharmacy, but success only posts INTEREST_IN_SUBSCRIPTION_SENT and
     * failures go to resubscriptionError.
     */
    fun sendResubscriptionInterest(customerNumber: String) {
        sendPharmacyResubscriptionInterestUseCase
            .start(customerNumber)
            .subscribe(
                Action {
                    events.value = PharmacyEvent.INTEREST_IN_SUBSCRIPTION_SENT
                },
                Consumer(ErrorReport("Could not send the cooperation request for $customerNumber") {
                    resubscriptionError.value = it
                })
            )
            .registerDisposable(disposables)
    }

    /**
     * The error message reads pharmacySearch.value, not the argument; from restoreState both are
     * the same object.
     */
    private fun navigateToDirections(search: PharmacySearch) {
        getDirectionsIntentUseCase.start(search)
            .subscribe(
                Consumer {
                    directionsIntent.value = it
                },
                Consumer(ErrorReport("Could not create a navigationIntent for ${pharmacySearch.value}"))
            )
            .registerDisposable(disposables)
    }

    private fun navigateToPhone(search: PharmacySearch) {
        getPhoneIntentUseCase.start(search.phone)
            .subscribe(
                Consumer {
                    // Takes the number from the captured search, so the pair always holds the
                    // number the intent was built from.
                    phoneIntent.value = search.phone to it
                },
                Consumer(ErrorReport("Could not create a navigationIntent for ${pharmacySearch.value}"))
            )
            .registerDisposable(disposables)
    }

    /**
     * Failures are only printed, so appState keeps its previous value, which is null if nothing
     * has loaded yet.
     */
    private fun loadAppState() {
        loadPharmacyAppStateUseCase
            .start(pharmacySearch.value!!)
            .subscribe(
                Consumer {
                    appState.value = it
                },
                Consumer<Throwable>(Throwable::printStackTrace)
            )
            .registerDisposable(disposables)

    }

    /**
     * clear() rather than dispose() leaves the composite usable for later additions, while still
     * cancelling the current subscriptions.
     */
    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    enum class PharmacyEvent {
        INTEREST_IN_SUBSCRIPTION_SENT,
        GO_BACK,
        RESTART_APP
    }

    /**
     * Each state except EmptyState carries a customer number, the same kind of argument that
     * changeAppPharmacy and sendResubscriptionInterest take.
     */
    sealed class AppState {
        object EmptyState : AppState()
        data class StandaloneAppAvailableState(val appId: String, val customerNumber: String) : AppState()
        data class NoStandAloneAppState(val customerNumber: String) : AppState()
        data class NoSubscriptionState(val customerNumber: String) : AppState()
    }
}
