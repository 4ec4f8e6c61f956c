package norlator.mobile.wub.de.apothekeelixier.modules.pharmacyservices.endpoints;

import norlator.mobile.wub.de.apothekeelixier.modules.pharmacyservices.domain.PharmacyServiceResponse;

import io.reactivex.h;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PharmacyServicesService {

    /**
     * Returns the raw response; grouping into a catalog happens in PharmacyServiceCatalog.
     */
    @GET("/dataApi/pharmacyServiceCatalogItems")
    h<PharmacyServiceResponse> getPharmacyServiceCatalog(
        @Query("apiKey") String apiKey,
        @Query("customerNumber") String customerNumber
    );
}
