/*
 * Stand-in for the fused location provider of Google Play services, which can't run here: a location
 * request through RxLocation is answered with the device's current fix from the platform
 * LocationManager (Robolectric's shadow holds it; network first, then GPS), or fails when there is none.
 * Registered in robolectric.properties.
 */
package standin.device;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.location.LocationRequest;

import io.reactivex.Observable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.patloew.rxlocation.FusedLocation", isInAndroidSdk = false)
public class ShadowFusedLocation {

    @Implementation
    protected Observable<Location> updates(LocationRequest request) {
        return Observable.defer(() -> {
            Location fix = currentFix();
            return fix == null ? Observable.error(new IllegalStateException("No location fix")) : Observable.just(fix);
        });
    }

    static Location currentFix() {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
            Location fix = manager.isProviderEnabled(provider) ? manager.getLastKnownLocation(provider) : null;
            if (fix != null) {
                return fix;
            }
        }
        return null;
    }
}
