/*
 * Retrofit API for the drug interaction lookup.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.interaction.endpoints;

import norlator.mobile.wub.de.apothekeelixier.modules.interaction.domain.InteractionResponse;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface InteractionService {

    /**
     * Asks for JSON, and Retrofit repeats the pzn query parameter once per list element. The
     * Single emits one parsed response or an error.
     */
    @Headers("Accept: application/json")
    @GET("/drug/interactions")
    Single<InteractionResponse> getInteractions(@Query("pzn") List<String> pzn);
}
