/*
 * Declares the Retrofit call that posts an order request as a JSON body and reports only success
 * or failure through a Completable.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.preorder.endpoints

import norlator.mobile.wub.de.apothekeelixier.modules.preorder.domain.OrderRequest
import io.reactivex.Completable
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface PreorderService {
    @POST("/mail-api/order")
    @Headers("Accept: application/json", "Content-type: application/json")
    fun sendOrders(@Query("apiKey") apiKey: String,
                   @Query("version") orderVersion: Int = 2,
                   @Body request: OrderRequest): Completable
}
