/*
 * Retrofit endpoint that fetches the service catalog for one customer number and emits the parsed
 * reply once. Both arguments are sent as query parameters.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.pharmacyservices.endpoints;

import norlator.mobile.wub.de.apothekeelixier.modules.pharmacyservices.domain.PharmacyServiceResponse;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PharmacyServicesService {

    @GET("/dataApi/pharmacyServiceCatalogItems")
    Single<PharmacyServiceResponse> getPharmacyServiceCatalog(
        @Query("apiKey") String apiKey,
        @Query("customerNumber") String customerNumber
    );
}
