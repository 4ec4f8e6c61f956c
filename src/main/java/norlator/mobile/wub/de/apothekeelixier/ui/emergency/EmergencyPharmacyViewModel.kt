/*
 * Drives an emergency pharmacy search screen: a location, taken from the device or looked up from
 * a zip code, and a chosen date both feed findPharmacies, whose Rx result lands in emergencyState
 * as SUCCESS or ERROR. Each kind of request keeps its own Disposable, which is disposed before the
 * next request of that kind and in onCleared, so a superseded request cannot publish. Selections
 * are routed to a phone or tablet event by device type, and viewMode switches between map and
 * list.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.emergency

import android.location.Location

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import norlator.mobile.wub.de.apothekeelixier.events.pharmacy.model.PharmacyViewMode
import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.emergency.EmergencyPharmacy
import norlator.mobile.wub.de.apothekeelixier.ui.commons.SingleLiveEvent
import norlator.mobile.wub.de.apothekeelixier.ui.emergency.singles.CurrentPharmacyLocationSingle
import norlator.mobile.wub.de.apothekeelixier.ui.emergency.singles.EmergencyPharmacySingle
import norlator.mobile.wub.de.apothekeelixier.ui.emergency.singles.ZipCodeLocationSingle

import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

import java.util.Calendar
import javax.inject.Inject

class EmergencyPharmacyViewModel @Inject constructor(
    private val findEmergencyPharmacyUseCase: EmergencyPharmacySingle,
    private val loadCurrentLocationUseCase: CurrentPharmacyLocationSingle,
    private val searchByZipCodeUseCase: ZipCodeLocationSingle,
    private val deviceType: DeviceType
) : ViewModel(), LifecycleObserver {

    private val currentLocation = MutableLiveData<Location>()
    private val currentDate = MutableLiveData<Calendar>()

    val emergencyState = MutableLiveData<EmergencyState>()

    /**
     * Starts in MAP mode, so isListMode is false until toggleViewMode runs.
     */
    val viewMode = MutableLiveData<PharmacyViewMode>().apply { value = defaultViewMode }

    private val phonePharmacySelection = SingleLiveEvent<EmergencyPharmacy>()
    private val tabletPharmacySelection = SingleLiveEvent<EmergencyPharmacy>()

    /**
     * The three disposables start empty so each request method can dispose unconditionally before
     * its first subscription.
     */
    private var findDisposable: Disposable = Disposables.empty()
    private var locationDisposable: Disposable = Disposables.empty()
    private var zipCodeDisposable: Disposable = Disposables.empty()

    val date: MutableLiveData<Calendar>
        get() = currentDate

    val location: MutableLiveData<Location>
        get() = currentLocation

    val phonePharmacies: SingleLiveEvent<EmergencyPharmacy>
        get() = phonePharmacySelection

    val tabletPharmacies: SingleLiveEvent<EmergencyPharmacy>
        get() = tabletPharmacySelection

    val isListMode: Boolean
        get() = viewMode.value == PharmacyViewMode.LIST

    /**
     * Location and date may arrive in either order; whichever comes last lets findPharmacies
     * actually start a search.
     */
    fun onLocationLoaded(location: Location) {
        currentLocation.value = location
        findPharmacies()
    }

    fun showPharmacies(selectedEmergencyPharmacy: EmergencyPharmacy) {
        // Shows only the chosen pharmacy by publishing it as a one-element SUCCESS list.
        emergencyState.value = EmergencyState.SUCCESS(listOf(selectedEmergencyPharmacy))
    }

    fun searchByZipCode(zipCode: String) {
        zipCodeDisposable.dispose()
        zipCodeDisposable = searchByZipCodeUseCase.start(zipCode).subscribe(
            { onLocationLoaded(it) },
            { emergencyState.value = EmergencyState.ERROR(it) })
    }

    fun onDateSelected(calendar: Calendar) {
        currentDate.value = calendar
        findPharmacies()
    }

    override fun onCleared() {
        findDisposable.dispose()
        locationDisposable.dispose()
        zipCodeDisposable.dispose()
        super.onCleared()
    }

    fun onPharmacySelected(pharmacy: EmergencyPharmacy) {
        // Tablets and phones observe separate one-shot events, so only the observer for the
        // current device type sees the selection.
        if (deviceType.isTablet) tabletPharmacySelection.value = pharmacy
        else phonePharmacySelection.value = pharmacy
    }

    /**
     * A null or MAP value both switch to LIST; only LIST switches to MAP.
     */
    fun toggleViewMode() {
        viewMode.value =
            if (viewMode.value == PharmacyViewMode.LIST) PharmacyViewMode.MAP else PharmacyViewMode.LIST
    }

    fun showEmptyResult() {
        emergencyState.value = EmergencyState.SUCCESS(emptyList())
    }

    fun loadCurrentLocation() {
        // Clears any earlier result or error while the device location is being fetched.
        emergencyState.value = EmergencyState.Idle
        locationDisposable.dispose()
        locationDisposable =
            loadCurrentLocationUseCase.start().subscribe(
                { onLocationLoaded(it) },
                {
                    emergencyState.value = EmergencyState.ERROR(it)
                    it.printStackTrace()
                })
    }

    fun findPharmacies() {
        // Idle is set before the guards, so a missing location or date leaves the screen Idle with
        // no request started.
        emergencyState.value = EmergencyState.Idle
        // The search needs both a location and a date
        val location = currentLocation.value ?: return
        val date = currentDate.value ?: return
        findDisposable.dispose()
        findDisposable = findEmergencyPharmacyUseCase
            .start(location.latitude, location.longitude, date)
            .subscribe(
                PharmacySuccessConsumer(location, this),
                PharmacyErrorConsumer(location, this)
            )
    }

    companion object {
        private val defaultViewMode = PharmacyViewMode.MAP
    }
}
