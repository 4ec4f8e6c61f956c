/*
 * Declares the Retrofit endpoints of version 3 of the pharmacy data API. Each one returns an
 * RxJava Single that runs the request when it is subscribed. Every call sends the key in the
 * Api-Key header and adds the extra query pairs from its params map. Calls for a single pharmacy
 * also put the customer number into the path. Search and details responses are parsed into the
 * nested data classes, while content endpoints give the caller the raw body to read.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.endpoints.v3

import androidx.annotation.Keep

import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacyDetails
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacySearch

import io.reactivex.Single

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.HEAD
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Streaming

interface PharmacyApiV3 {

    @Keep
    data class PharmacyDetailsResponse(
        val pharmacy: PharmacyDetails
    )

    @GET("/dataApi/v3/pharmacies/{customerNumber}")
    fun getPharmacyDetails(
        @Header("Api-Key") apiKey: String,
        @Path("customerNumber") customerNumber: String,
        @QueryMap params: Map<String, String>
    ): Single<PharmacyDetailsResponse>


    @Streaming
    @GET("/dataApi/v3/pharmacies/{customerNumber}/appStyle")
    fun getAppStyle(
        @Header("Api-Key") apiKey: String,
        @Path("customerNumber") customerNumber: String,
        @Query("supportedLayoutZipVersion") supportedLayoutZipVersion: String,
        @QueryMap params: Map<String, String>
    ): Single<ResponseBody>

    /**
     * Uses the same path and query as getAppStyle, but as a HEAD request, so only the status and
     * headers come back. Wrapping the result in Response makes error statuses arrive as normal
     * emissions rather than failures, so the caller has to check the code itself.
     */
    @HEAD("/dataApi/v3/pharmacies/{customerNumber}/appStyle")
    fun checkAppStyle(
        @Header("Api-Key") apiKey: String,
        @Path("customerNumber") customerNumber: String,
        @Query("supportedLayoutZipVersion") supportedLayoutZipVersion: String,
        @QueryMap params: Map<String, String>
    ): Single<Response<Void>>


    @Streaming
    @GET("/dataApi/v3/pharmacies/{customerNumber}/imprint")
    fun getImprint(
        @Header("Api-Key") apiKey: String,
        @Path("customerNumber") customerNumber: String,
        @QueryMap params: Map<String, String>
    ): Single<ResponseBody>


    @Streaming
    @GET("/dataApi/v3/pharmacies/{customerNumber}/offers")
    fun getOffers(
        @Header("Api-Key") apiKey: String,
        @Path("customerNumber") customerNumber: String,
        @QueryMap params: Map<String, String>
    ): Single<ResponseBody>


    @Streaming
    @GET("/dataApi/v3/pharmacies/{customerNumber}/printMagazines")
    fun getPrintMagazines(
        @Header("Api-Key") apiKey: String,
        @Path("customerNumber") customerNumber: String,
        @QueryMap params: Map<String, String>
    ): Single<ResponseBody>

    @Streaming
    @GET("/dataApi/v3/pharmacies/{customerNumber}/printMagazineVersions")
    fun getPrintMagazineVersions(
        @Header("Api-Key") apiKey: String,
        @Path("customerNumber") customerNumber: String,
        @QueryMap params: Map<String, String>
    ): Single<ResponseBody>


    /**
     * One page of search results together with its paging and total counters. All four search
     * methods below deserialize into this class.
     */
    @Keep
    data class PharmacySearchResponse(
        val results: Int,
        val totalResults: Int,
        val pageSize: Int,
        val page: Int,
        val agpNumber: Int,
        val nonAgpNumber: Int,
        val totalAgpNumber: Int,
        val totalNonAgpNumber: Int,

        val pharmacies: List<PharmacySearch>
    )

    /**
     * All four search methods call the same path and differ only in the filter parameter.
     * amountTargetsPerPage is sent as maxAgpPharmacies and amountResultsPerPage is sent as
     * pageSize, so the Kotlin names do not match the query keys.
     */
    @GET("/dataApi/v3/pharmacies")
    fun getPharmaciesByName(
        @Header("Api-Key") apiKey: String,
        @Query("name") name: String,
        @Query("maxAgpPharmacies") amountTargetsPerPage: Int,
        @Query("page") page: Int,
        @Query("pageSize") amountResultsPerPage: Int,
        @QueryMap params: Map<String, String>
    ): Single<PharmacySearchResponse>


    /**
     * lat and lon are sent as latitude and longitude. radiusInMeters is sent unchanged as radius.
     */
    @GET("/dataApi/v3/pharmacies")
    fun getPharmaciesByLocation(
        @Header("Api-Key") apiKey: String,
        @Query("latitude") lat: Double,
        @Query("longitude") lon: Double,
        @Query("radius") radiusInMeters: Int,
        @Query("maxAgpPharmacies") amountTargetsPerPage: Int,
        @Query("page") page: Int,
        @Query("pageSize") amountResultsPerPage: Int,
        @QueryMap params: Map<String, String>
    ): Single<PharmacySearchResponse>

    @GET("/dataApi/v3/pharmacies")
    fun getPharmaciesByCode(
        @Header("Api-Key") apiKey: String,
        @Query("code") code: String,
        @Query("maxAgpPharmacies") amountTargetsPerPage: Int,
        @Query("page") page: Int,
        @Query("pageSize") amountResultsPerPage: Int,
        @QueryMap params: Map<String, String>
    ): Single<PharmacySearchResponse>

    @GET("/dataApi/v3/pharmacies")
    fun getPharmaciesByPostalCode(
        @Header("Api-Key") apiKey: String,
        @Query("postalCode") postalCode: String,
        @Query("maxAgpPharmacies") amountTargetsPerPage: Int,
        @Query("page") page: Int,
        @Query("pageSize") amountResultsPerPage: Int,
        @QueryMap params: Map<String, String>
    ): Single<PharmacySearchResponse>


    @GET("/dataApi/v3/emergencyPharmacies")
    fun getEmergencyPharmacies(
        @Header("Api-Key") apiKey: String,
        @QueryMap params: Map<String, String>
    ): Single<ResponseBody>


    @Streaming
    @GET("/dataApi/v3/pharmacies/{customerNumber}/privacy")
    fun getPrivacy(
        @Header("Api-Key") apiKey: String,
        @Path("customerNumber") customerNumber: String,
        @QueryMap params: Map<String, String>
    ): Single<ResponseBody>


    @Streaming
    @GET("/dataApi/v3/pharmacies/{customerNumber}/serviceCatalogItems")
    fun getServiceCatalogItems(
        @Header("Api-Key") apiKey: String,
        @Path("customerNumber") customerNumber: String,
        @QueryMap params: Map<String, String>
    ): Single<ResponseBody>

    /**
     * POST with no request body. As with checkAppStyle, the Response wrapper lets the caller see
     * the status code without the Single failing on error statuses.
     */
    @POST("/dataApi/v3/pharmacies/{customerNumber}/interest")
    fun sendPharmacyInterest(
        @Header("Api-Key") apiKey: String,
        @Path("customerNumber") customerNumber: String,
        @QueryMap params: Map<String, String>
    ): Single<Response<Void>>


}
