/*
 * Holds the state for choosing a pharmacy on a map or in a list, and exposes results, loading
 * flags, errors, view mode and camera moves as LiveData. Text and nearby searches both pass
 * through subscribeToSearch, which toggles loading and publishes the list. When one of them
 * succeeds, bounds are built from the results and posted as a camera update, and the result count
 * sets zoomedIn. Map movement goes to onVisibleRegionChanged, which asks whether the move is
 * significant and then either searches the visible region or posts mapReset. The last applied
 * bounds live in a private field that initializeBounds, the move check and the region search all
 * share.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.VisibleRegion
import norlator.mobile.wub.de.apothekeelixier.commons.registerDisposable
import norlator.mobile.wub.de.apothekeelixier.events.pharmacy.model.PharmacyViewMode
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacySearch
import norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy.search.BoundsCameraUpdate
import norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy.search.GermanyBounds
import norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy.search.NearbyPharmacies
import norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy.search.PharmaciesBounds
import norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy.search.SearchInputSingle
import norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy.search.SignificantMoveCheck
import norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy.search.VisibleRegionSearch
import norlator.mobile.wub.de.apothekeelixier.utils.errors.ErrorReport
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import javax.inject.Inject

class ChangePharmacyViewModel @Inject constructor(private val loadPharmaciesUseCase: SearchInputSingle,
                              private val loadNearByPharmaciesUseCase: NearbyPharmacies,
                              private val generateBoundsForPharmacies: PharmaciesBounds,
                              private val defaultViewUpdateUseCase: GermanyBounds,
                              private val searchForVisibleRegion: VisibleRegionSearch,
                              private val shouldIssueNewSearchUseCase: SignificantMoveCheck,
                              private val cameraUpdateUseCase: BoundsCameraUpdate
) : ViewModel(), LifecycleObserver {

    companion object
    private var bounds: LatLngBounds? = null
    /**
     * These start as already disposed, so the first dispose() before reassignment in
     * onVisibleRegionChanged and searchVisibleRegion does nothing.
     */
    private var cameraCheckDisposable: Disposable = Disposables.disposed()
    private var searchDisposable: Disposable = Disposables.disposed()
    /**
     * Holds every search and bounds subscription registered below; onCleared clears it.
     */
    private val disposables = CompositeDisposable()
    private var nearbyDisposable: Disposable = Disposables.empty()
    private var loadDisposable: Disposable = Disposables.empty()

    val pharmacies = MutableLiveData<List<PharmacySearch>>()
    val loading = MutableLiveData<Boolean>()
    val searchInputError = MutableLiveData<Pair<String, Throwable>>()
    val nearBySearchError = MutableLiveData<Throwable>()
    val viewMode = MutableLiveData<PharmacyViewMode>()
    val loadingMap = MutableLiveData<Boolean>()
    val zoomedIn = MutableLiveData<Boolean>()
    val cameraPosition = MutableLiveData<CameraUpdate>()
    val mapReset = MutableLiveData<Unit>()

    /*
        INIT
     */
    init {
        // loadingMap is set at once, while viewMode is posted, so viewMode can still be null
        // briefly after construction.
        loadingMap.value = false
        viewMode.postValue(PharmacyViewMode.MAP)
    }

    /**
     * loading is true while subscribed and false after success or error. Only the list is
     * published here, and callers read the count in their own doOnSuccess. The disposable is
     * registered in disposables and also returned, so a caller can keep it.
     */
    private fun subscribeToSearch(stream: Single<Pair<List<PharmacySearch>, Int>>) = stream
            .doOnSubscribe { loading.value = true }
            .doOnError { loading.value = false }
            .doOnSuccess { loading.value = false }
            .subscribe({ (pharmacyList, _) -> setPharmacies(pharmacyList) },
                    ErrorReport("Could not load pharmacies for $stream")
            )
            .also { it.registerDisposable(disposables) }

    private fun setPharmacies(pharmacyList: List<PharmacySearch>) {
        pharmacies.value = pharmacyList
    }

    private fun storeBounds(newBounds: LatLngBounds) {
        bounds = newBounds
    }

    private fun currentCenter(): LatLng? = bounds?.center

    /**
     * zoomedIn is true only for counts above 50: 51 gives true, while 50 gives false.
     */
    private fun updateZoomState(zoom: Int) {
        zoomedIn.value = zoom > 50
    }

    /**
     * Bounds are stored before the camera update is posted, so the next onVisibleRegionChanged
     * compares the new region against them.
     */
    private fun applyBounds(newBounds: LatLngBounds) {
        storeBounds(newBounds)
        cameraPosition.postValue(cameraUpdateUseCase.toCameraUpdate(newBounds))
    }

    /**
     * Disposing the previous region search means only the latest one publishes results; bounds
     * switch to the searched region only when the new search subscribes.
     */
    private fun searchVisibleRegion(region: VisibleRegion) {
        searchDisposable.dispose()
        searchDisposable = subscribeToSearch(searchForVisibleRegion.start(region)
                .doOnSubscribe { bounds = region.latLngBounds })
    }

    /**
     * A failure while building bounds is only printed and is not published to any LiveData.
     */
    private fun generateBounds(list: List<PharmacySearch>) {
        generateBoundsForPharmacies.start(list)
                .subscribe({ newBounds ->
                    applyBounds(newBounds)
                }, Throwable::printStackTrace)
                .also { it.registerDisposable(disposables) }
    }


    /**
     * Mirrors searchPharmacies, but errors go to nearBySearchError. The returned disposable is not
     * kept, so a reload does not cancel an earlier load.
     */
    private fun loadNearbyPharmacies() {
        subscribeToSearch(loadNearByPharmaciesUseCase.start()
                .doOnSuccess { (pharmacyList, _) -> generateBounds(pharmacyList) }
                .doOnSuccess { (_, count) -> updateZoomState(count) }
                .doOnError { nearBySearchError.value = it })
    }

    /*
        METHODS
     */
    fun onVisibleRegionChanged(visibleRegion: VisibleRegion) {
        val regionBounds = visibleRegion.latLngBounds
        val newCameraCenter = regionBounds.center
        cameraCheckDisposable.dispose()
        // A pending check is disposed first, so rapid camera moves act only on the last region.
        // bounds may still be null here. A true result searches the region, and false posts
        // mapReset. This subscription is not registered in disposables, so onCleared disposes it
        // separately.
        cameraCheckDisposable = shouldIssueNewSearchUseCase.start(bounds, visibleRegion)
                .subscribe({
                    if (it) {
                        searchVisibleRegion(visibleRegion)
                    } else {
                        mapReset.postValue(Unit)
                    }
                }, ErrorReport("Could not resolve if should search for ${currentCenter()} " +
                        " & $newCameraCenter")
                )
    }

    override fun onCleared() {
        // clear() cancels the registered subscriptions, which include every search and bounds
        // build. The remaining disposables are not registered and are disposed one by one.
        disposables.clear()
        nearbyDisposable.dispose()
        loadDisposable.dispose()
        cameraCheckDisposable.dispose()
        super.onCleared()
    }

    /*
        PUBLIC METHODS
     */
    fun initializeBounds() {
        // Germany bounds are used only when there is neither a camera update nor stored bounds. If
        // a camera update exists but bounds is null, boundsToSet is null and nothing is applied.
        // After resetState, cameraPosition is null but bounds are kept, so the stored bounds are
        // reapplied.
        val boundsToSet = if (cameraPosition.value == null && bounds == null) {
            defaultViewUpdateUseCase.getGermanyBounds()
        } else {
            bounds
        }

        boundsToSet?.run { applyBounds(boundsToSet) }
    }

    fun searchPharmacies(input: String) {
        subscribeToSearch(loadPharmaciesUseCase.start(input)
                .doOnSuccess { (pharmacyList, _) -> generateBounds(pharmacyList) }
                .doOnSuccess { (_, count) -> updateZoomState(count) }
                .doOnError { searchInputError.value = input to it })
    }

    fun toggleViewMode() {
        // A null mode, for example before the posted MAP arrives, toggles to LIST.
        viewMode.value = viewMode.value.let {
            if (it == PharmacyViewMode.LIST) PharmacyViewMode.MAP
            else PharmacyViewMode.LIST
        }
    }

    fun hasPharmacies(): Boolean {
        // A null list counts as empty.
        return pharmacies.value.orEmpty().isNotEmpty()
    }

    fun reloadNearbyPharmacies() {
        loadNearbyPharmacies()
    }

    /**
     * Every value is set synchronously. Stored bounds and running subscriptions are left
     * untouched.
     */
    fun resetState() {
        pharmacies.value = emptyList()
        loading.value = false
        searchInputError.value = null
        nearBySearchError.value = null
        viewMode.value = PharmacyViewMode.MAP
        loadingMap.value = false
        zoomedIn.value = false
        cameraPosition.value = null
        mapReset.value = null
    }

    fun requestMapReset() {
        mapReset.postValue(Unit)
    }
}
