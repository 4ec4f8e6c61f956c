/*
 * Retrofit declaration of the magazine-list request. The apiKey, productId, resolution and
 * platform values go into the query string, and the parsed IssueListResponse comes back as a
 * Single.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.norlator.endpoints

import norlator.mobile.wub.de.apothekeelixier.modules.norlator.domain.IssueListResponse
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface IssueService {

    @GET("/dataApi/listMagazines")
    fun getIssueList(@Query("apiKey") apiKey: String, @Query("productId") productId: String, @Query("resolution") resolution: String, @Query(
	"platform") platform: String) : Single<IssueListResponse>

}
