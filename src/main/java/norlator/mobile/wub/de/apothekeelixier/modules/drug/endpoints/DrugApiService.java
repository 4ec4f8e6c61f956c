/*
 * Declares Retrofit endpoints for drug data; each method returns an RxJava Single that emits one
 * parsed JSON response or an error. The two search methods share the same fixed query string, and
 * Retrofit appends the method's own query parameters after it.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.drug.endpoints;

import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.api.ExtendedDrug;
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.api.PagedSearchResult;
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.api.Texts;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface DrugApiService {
    /**
     * The name is appended to the fixed query, so searching for "x" requests
     * /drug/drugs?isCanonicalFam=true&format=extended&name=x; the leading slash resolves the path
     * against the host root.
     */
    @GET("/drug/drugs?isCanonicalFam=true&format=extended")
    @Headers("Accept: application/json")
    Single<PagedSearchResult<ExtendedDrug>> findDrugByName(@Query("name") String name);

    @GET("/drug/drugs?isCanonicalFam=true&format=extended")
    @Headers("Accept: application/json")
    Single<PagedSearchResult<ExtendedDrug>> findByNameAndDistribution(@Query("name") String name, @Query("distributionStateId") int distributionStateId);

    /**
     * The pzn argument fills the path segment, so getDrug("123") requests /drug/drugs/123.
     */
    @GET("/drug/drugs/{pzn}")
    @Headers("Accept: application/json")
    Single<ExtendedDrug> getDrug(@Path("pzn") String pzn);

    @GET("/drug/texts")
    @Headers("Accept: application/json")
    Single<Texts> getTexts();

}
