/*
 * Location access as RxJava Singles for a fresh fix and a last known fix, plus a provider check.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.locationManager;

import android.location.Location;

import io.reactivex.Single;

/**
 * Allows fetching of the users location
 */
public interface LocationManager {

    Single<Location> getCurrentLocation();

    Single<Location> getLastKnowLocation();

    boolean isLocationEnabled();
}
