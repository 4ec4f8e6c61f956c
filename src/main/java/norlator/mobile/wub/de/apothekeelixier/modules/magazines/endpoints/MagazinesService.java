package norlator.mobile.wub.de.apothekeelixier.modules.magazines.endpoints;

import norlator.mobile.wub.de.apothekeelixier.modules.magazines.domain.Magazines;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Retrofit turns each method into an HTTP call; the Single yields one Magazines or fails with the
 * request or parsing error.
 */
public interface MagazinesService {

    /**
     * Returns the magazines of a pharmacy.
     *
     * @param apiKey a key for authentication
     * @param customerNumber the customer number of the pharmacy
     * @param resolution the requested resolution
     * @return the magazines
     */
    @GET("/dataApi/pharmacyMagazines")
    Single<Magazines> getMagazines(
            @Query("apiKey") String apiKey,
            @Query("customerNumber") String customerNumber,
            @Query("resolution") String resolution
    );

}
