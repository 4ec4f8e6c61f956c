/*
 * Retrofit endpoint that fetches emergency pharmacies around a coordinate and emits the parsed
 * search result once as an Rx Single. Each argument is sent as a query parameter with the name
 * shown.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.endpoints;

import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.emergency.EmergencyPharmacySearchResult;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PharmacySearchService {

    @GET("/dataApi/emergencyPharmacySearch")
    Single<EmergencyPharmacySearchResult> getEmergencyPharmacyList(
        @Query("apiKey") String apiKey,
        @Query("latitude") double latitude,
        @Query("longitude") double longitude,
        @Query("date") String date,
        @Query("offset") int offset,
        @Query("radius") int radius
    );
}
