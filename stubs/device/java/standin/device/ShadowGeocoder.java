/*
 * Stand-in for the platform geocoder, whose service can't be reached here: a place name that is a
 * postal code it knows gives one address at the centre of that postal area, anything else none.
 * Registered in robolectric.properties.
 */
package standin.device;

import android.location.Address;
import android.location.Geocoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Geocoder.class)
public class ShadowGeocoder {
    private static final Map<String, double[]> POSTAL_AREAS = Map.of(
            "10115", new double[]{52.5323, 13.3846},
            "10117", new double[]{52.5170, 13.3889},
            "10178", new double[]{52.5219, 13.4050},
            "80331", new double[]{48.1351, 11.5720},
            "20354", new double[]{53.5560, 9.9880},
            "50667", new double[]{50.9375, 6.9603});

    @Implementation
    protected List<Address> getFromLocationName(String name, int maxResults, double lowerLeftLatitude,
            double lowerLeftLongitude, double upperRightLatitude, double upperRightLongitude) {
        List<Address> out = new ArrayList<>();
        double[] centre = POSTAL_AREAS.get(name.trim());
        if (centre != null && maxResults > 0) {
            Address address = new Address(Locale.GERMANY);
            address.setPostalCode(name.trim());
            address.setLatitude(centre[0]);
            address.setLongitude(centre[1]);
            out.add(address);
        }
        return out;
    }
}
