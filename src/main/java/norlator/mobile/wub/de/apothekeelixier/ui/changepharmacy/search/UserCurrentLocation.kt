/*
 * Resolves one location for the nearby search. It tries the device's current fix, then the last
 * known fix, then DefaultLocationUseCase.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy.search

import android.location.Location
import norlator.mobile.wub.de.apothekeelixier.commons.IoMainSingle0
import norlator.mobile.wub.de.apothekeelixier.modules.locationManager.LocationManager
import io.reactivex.Single
import javax.inject.Inject

class UserCurrentLocation @Inject constructor(
    private val locationManager: LocationManager,
    private val defaultLocationUseCase: DefaultLocationUseCase
) : IoMainSingle0<Location> {
    // Current location, else last known location, else the default location
    override fun unscheduledStream(): Single<Location> =
        locationManager.getCurrentLocation().onErrorResumeNext(locationManager.getLastKnowLocation().onErrorResumeNext(defaultLocationUseCase.unscheduledStream()))
}
