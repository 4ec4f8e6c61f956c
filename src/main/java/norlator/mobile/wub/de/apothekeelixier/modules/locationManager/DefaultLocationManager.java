/*
 * Supplies the device location as RxJava Singles and reports whether location is switched on.
 * Fresh fixes come from RxLocation updates capped at one result, and the last known fix comes from
 * the fused provider's task. The enabled check asks the system LocationManager about the network
 * and GPS providers.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.locationManager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;
import com.patloew.rxlocation.RxLocation;

import norlator.mobile.wub.de.apothekeelixier.utils.AppLog;

import io.reactivex.Single;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import javax.inject.Inject;

public class DefaultLocationManager implements LocationManager {

    private final Context context;

    /**
     * Checked in this order, and the check stops at the first enabled provider.
     */
    private static final List<String> PROVIDERS = Arrays.asList(
        android.location.LocationManager.NETWORK_PROVIDER,
        android.location.LocationManager.GPS_PROVIDER
    );

    private final RxLocation locationClient;

    @Inject DefaultLocationManager(Context context) {
        this.context = context;
        this.locationClient = new RxLocation(this.context);
    }

    /**
     * Asks for a single update (setNumUpdates(1)) with a 10-second interval, which is 10000 ms.
     */
    private LocationRequest buildLocationRequest() {
        return LocationRequest.create()
            .setPriority(102)
            .setNumUpdates(1)
            .setInterval(TimeUnit.SECONDS.toMillis(10));
    }


    @Override
    @SuppressLint("MissingPermission")
    public Single<Location> getCurrentLocation() {
        // firstOrError turns the update stream into a Single that emits the first location, or an
        // error if the stream ends without one.
        return locationClient.location().updates(buildLocationRequest()).firstOrError();
    }

    @Override
    @SuppressLint("MissingPermission")
    public Single<Location> getLastKnowLocation() {
        return Single.create(emitter -> {
            // The task's success and failure callbacks complete the Single, which bridges the Task
            // API into RxJava.
            final Task<Location> lastLocationTask = LocationServices.getFusedLocationProviderClient(context).getLastLocation();
            lastLocationTask.addOnSuccessListener(emitter::onSuccess);
            lastLocationTask.addOnFailureListener(emitter::onError);
        });
    }

    @Override
    public boolean isLocationEnabled() {
        boolean isAnyProviderEnable = false;

        final android.location.LocationManager locationManager = (android.location.LocationManager) context
            .getSystemService(Context.LOCATION_SERVICE);

        // Example: with network off and GPS on, the loop logs both states and returns true on the
        // second pass. With both off, it logs two lines and returns false.
        for (String provider : PROVIDERS) {
            final boolean providerStatus = locationManager.isProviderEnabled(provider);
            AppLog.info("Provider name =" + provider + " status =" + providerStatus);
            if (providerStatus) {
                isAnyProviderEnable = true;
                break;
            }
        }

        return isAnyProviderEnable;
    }
}
