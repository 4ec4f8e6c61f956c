/*
 * Drives the drug search screen. Typed queries are delayed for 750 ms and then sent through
 * DrugSearchSingle, and the loading flag and result list are published as LiveData. Picking a drug
 * either fetches details for its single product family through PznSearchSingle or hands the drug
 * back as a selection event, and the pharmacy config is loaded separately. Each async operation
 * keeps its own Disposable, which is disposed before a new request replaces it and again in
 * onCleared, so only the latest request of each kind can deliver results. The remaining methods
 * map a SearchScreen to a label and forward it to ScreenTracker.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.search

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import norlator.mobile.wub.de.apothekeelixier.commons.HideProgressAction
import norlator.mobile.wub.de.apothekeelixier.commons.ShowProgressConsumer
import norlator.mobile.wub.de.apothekeelixier.commons.loge
import norlator.mobile.wub.de.apothekeelixier.commons.singleIoMain
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Drug
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacyAppConfig
import norlator.mobile.wub.de.apothekeelixier.tracking.ScreenTracker
import norlator.mobile.wub.de.apothekeelixier.ui.commons.SingleLiveEvent
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.search.lookup.DrugSearchSingle
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.search.lookup.PznSearchSingle
import norlator.mobile.wub.de.apothekeelixier.ui.start.tasks.PharmacyDetailsLoader
import norlator.mobile.wub.de.apothekeelixier.utils.errors.ErrorReport
import io.reactivex.Observable
import io.reactivex.disposables.Disposables
import java.util.concurrent.TimeUnit
import mobile.wub.de.StBartholomaeusApotheke.R
import javax.inject.Inject

class SearchViewModel @Inject constructor(
    private val requestDrugDetailsUseCase: PznSearchSingle,
    private val searchDrugByQueryUseCase: DrugSearchSingle,
    private val getCurrentPharmacyUseCase: PharmacyDetailsLoader,
    private val drugSearchTrackingManager: ScreenTracker
) : ViewModel() {

    val pharmacyConfigEvent = SingleLiveEvent<PharmacyAppConfig>()

    val selectedPzn = SingleLiveEvent<String>()

    val itemEvent = SingleLiveEvent<Pair<String, Item>>()

    val errorEvent = SingleLiveEvent<Pair<String, Throwable>>()

    val drugSelection = SingleLiveEvent<Drug>()

    /**
     * Starts as an empty list and is filled by updateSearchActions.
     */
    val searchActions = MutableLiveData<List<SearchAction>>().apply { value = mutableListOf() }

    val searchResults = MutableLiveData<List<Drug>>()
    val isLoading = MutableLiveData<Boolean>().apply { value = false }

    /**
     * One Disposable per kind of request, so starting one kind of request never cancels another
     * kind.
     */
    private var detailsDisposable = Disposables.empty()
    private var queryDisposable = Disposables.empty()
    private var debounceDisposable = Disposables.empty()
    private var pharmacyDisposable = Disposables.empty()

    /**
     * With exactly one product family the details are loaded at once by its PZN; with zero or
     * several families the drug is emitted on drugSelection instead.
     */
    fun onDrugSelected(drug: Drug) {
        if (drug.details.productFams.size == 1) {
            val pzn = drug.details.productFams[0].pzn!!
            loadDrugDetails(pzn)
        } else {
            drugSelection.value = drug
        }
    }

    fun trackScreenOpened(screen: SearchScreen) {
        drugSearchTrackingManager.trackScanSuccess((trackingName(screen)))
    }

    fun onQueryChanged(query: String) {
        // Every keystroke cancels the pending delayed search, so a query only reaches searchDrugs
        // once it has stayed unchanged for 750 ms.
        debounceDisposable.dispose()
        if (query.isNotEmpty()) {
            this.isLoading.value = true
            // Run the search only after typing has paused for a moment
            debounceDisposable = Observable.create<Any> {
                searchDrugs(query)
            }.delaySubscription(750, TimeUnit.MILLISECONDS).subscribe()
        } else {
            // An empty query also aborts any running search, clears the results and turns the
            // loading flag off.
            queryDisposable.dispose()
            searchResults.value = mutableListOf()
            this.isLoading.value = false
        }
    }

    fun updateSearchActions(
        photo: Boolean,
        freeText: Boolean,
        fromList: Boolean,
        barcode: Boolean = true
    ) {
        // The list order is fixed as barcode, list, photo and free text, whatever order the flags
        // are passed in. For example, photo=true, freeText=false and fromList=true give [BARCODE,
        // FROM_LIST, PHOTO].
        val actions = mutableListOf<SearchAction>()


        barcode.takeIf { it }?.let { actions.add(SearchAction.BARCODE) }
        fromList.takeIf { it }?.let { actions.add(SearchAction.FROM_LIST) }
        photo.takeIf { it }?.let { actions.add(SearchAction.PHOTO) }
        freeText.takeIf { it }?.let { actions.add(SearchAction.FREETEXT) }

        // postValue lets this be called from any thread.
        searchActions.postValue(actions)
    }

    override fun onCleared() {
        super.onCleared()
        detailsDisposable.dispose()
        queryDisposable.dispose()
        debounceDisposable.dispose()
        pharmacyDisposable.dispose()
    }

    fun trackScreenClosed(screen: SearchScreen) {
        drugSearchTrackingManager.trackNewMedicine((trackingName(screen)))
    }

    /**
     * selectedPzn is set before the request, and both the result and the error are paired with the
     * PZN so observers know which lookup they belong to.
     */
    fun loadDrugDetails(pzn: String) {
        selectedPzn.value = pzn
        detailsDisposable.dispose()
        detailsDisposable = requestDrugDetailsUseCase.start(pzn).subscribe(
            { itemEvent.value = pzn to it },
            { errorEvent.value = pzn to it }
        )
    }

    fun cancelDrugDetails() = detailsDisposable.dispose()

    fun trackScreenStarted(screen: SearchScreen) {
        drugSearchTrackingManager.trackAddText(trackingName(screen))
    }

    fun searchDrugs(query: String) {
        queryDisposable.dispose() // abort any previous query
        // The progress consumer raises isLoading on subscribe, and doFinally lowers it on success,
        // error or disposal. Errors go to a FunctionConsumer that wraps an ErrorReport whose
        // lambda empties searchResults.
        queryDisposable = searchDrugByQueryUseCase.start(query)
            .doOnSubscribe(ShowProgressConsumer<Any>(this.isLoading))
            .doFinally(HideProgressAction(this.isLoading))
            .subscribe({
                searchResults.value = it
            }, FunctionConsumer(ErrorReport("Could not search for query") {
                searchResults.value = listOf()
            }))
    }

    fun trackScreenStopped(screen: SearchScreen) {
        drugSearchTrackingManager.trackSelectFromList(trackingName(screen))
    }

    fun trackScreenResumed(screen: SearchScreen) {
        drugSearchTrackingManager.trackAddPhoto(trackingName(screen))
    }

    fun trackScreenPaused(screen: SearchScreen) {
        drugSearchTrackingManager.trackMedicinesFound(trackingName(screen))
    }

    fun trackScreenEntered(screen: SearchScreen) {
        drugSearchTrackingManager.trackScanner(trackingName(screen))
    }

    fun trackScreenLeft(screen: SearchScreen) {
        drugSearchTrackingManager.trackMedicineSelected(trackingName(screen))
    }

    fun trackScreenActivated(screen: SearchScreen) {
        drugSearchTrackingManager.trackTextSearch(trackingName(screen))
    }

    fun trackScreenDeactivated(screen: SearchScreen) {
        drugSearchTrackingManager.trackVoiceInput(trackingName(screen))

    }

    /**
     * Pharmacy load failures are only logged, so no event is emitted in that case.
     */
    fun loadPharmacy() {
        pharmacyDisposable.dispose()
        pharmacyDisposable = getCurrentPharmacyUseCase.load().singleIoMain()
            .subscribe(
                { pharmacyConfigEvent.value = it.appConfig },
                { loge("Problem with loading pharmacy", it) }
            )
    }

    /**
     * descRes is null for BARCODE and FROM_LIST, which have no description text.
     */
    enum class SearchAction(@DrawableRes val iconRes: Int, @StringRes val titleRes: Int, @StringRes val descRes: Int? = null) {
        BARCODE(R.drawable.ic_scaner, R.string.barcode_scanner_title),
        FROM_LIST(R.drawable.ic_medicine, R.string.search_action_list_title),
        PHOTO(R.drawable.ic_camera, R.string.search_action_photo_title, R.string.search_action_photo_desc),
        FREETEXT(R.drawable.ic_pen, R.string.search_action_pen_title_drugs, R.string.search_action_pen_desc)
    }

    /**
     * Any SearchScreen not listed here is reported with an empty name.
     */
    private fun trackingName(screen: SearchScreen): String {
        return when (screen) {
            is SearchScreen.Interaction -> "Wechselwirkungs-Check"
            is SearchScreen.Reminders -> "Erinnerungen"
            is SearchScreen.Preorder -> "Reservierung"
            is SearchScreen.MyDrugs -> "Meine_Liste"
            is SearchScreen.Leaflet -> "Beipackzettel"
            else -> ""
        }
    }

    companion object {
    }

}
