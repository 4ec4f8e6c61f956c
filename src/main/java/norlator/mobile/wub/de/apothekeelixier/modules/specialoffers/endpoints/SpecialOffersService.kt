package norlator.mobile.wub.de.apothekeelixier.modules.specialoffers.endpoints

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import io.reactivex.Single
import java.util.Date
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Query

/**
 * API used to retrieve all data related to special offers.
 */
interface SpecialOffersService {

    /**
     * Request the products on special offers for the authorized user.
     * @param apiKey The api secret to authorize the request. Mandatory.
     * @param customerNumber A customer number in order to identify the user. Mandatory.
     * @return The [SpecialOffersResponse] or an error.
     */
    @Headers("Accept: application/json")
    @GET("/dataApi/v2/offerSearch")
    fun getOffers(
        @Header("Api-Key") apiKey: String,
        @Query("customerNumber") customerNumber: String
    ): Single<SpecialOffersResponse>

    /**
     * Request the text that accompanies the offers.
     * @param apiKey The api secret to authorize the request. Mandatory.
     * @return The [SpecialOffersMessage] or an error.
     */
    @Headers("Accept: application/json")
    @GET("/dataApi/v2/offerTexts")
    fun getMessages(
        @Header("Api-Key") apiKey: String
    ): Single<SpecialOffersMessage>

    /**
     * Every text may be absent, so callers must handle null for each field.
     */
    @Keep
    data class SpecialOffersMessage(
        val confirmation: String?,
        val priceInformation: String?,
        val offerEnd: String?
    )

    /**
     * All the data that holds the response for a valid request for the offers for the authorized
     * user.
     */
    @Keep
    data class SpecialOffersResponse(
        val customerNumber: String,
        val results: Int,
        val offers: List<Offer>
    )
    /**
     * The detailed information about the offer.
     */
    @Keep
    data class Offer(
        val id: Int,
        /**
         * The offer's title.
         */
        val title: String,
        /**
         * The URL from where the image could be retrieved.
         */
        val imageUrl: String?,
        /**
         * This is the ID of the product.
         */
        val pzn: String?,
        /**
         * The offer's sale price.
         */
        val price: Double?,
        /**
         * The offer's retail price.
         */
        val uvp: Double?,
        /**
         * The text that describes the offer.
         */
        val text: String,
        /**
         * The text related to the offer.
         */
        val obligatoryText: String?,
        /**
         * Offer start date.
         */
        val dateFrom: Date,
        /**
         * Offer end date.
         */
        val dateUntil: Date,
        val packaging: String?,
        val pricePerUnit: String?
    ): Parcelable {
        // Builds the details line from packaging and pzn. For example, packaging "10 St" with pzn
        // "123" gives "10 St | PZN-123", pzn alone gives "PZN-123", and null is returned when both
        // are absent.
        fun getOfferDetailsText(): String? {
            return if (packaging != null && pzn != null) {
                "$packaging | PZN-$pzn"
            } else if (pzn != null) {
                "PZN-$pzn"
            } else if (packaging != null) {
                packaging
            } else {
                null
            }
        }

        // Returns 0 because no file descriptors are written.
        override fun describeContents(): Int {
            return 0
        }

        // Each nullable Double is written as an int flag (1 present, 0 absent), followed by the
        // value only when the flag is 1.
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(id)
            parcel.writeString(title)
            parcel.writeString(imageUrl)
            parcel.writeString(pzn)
            // A leading flag marks whether the nullable price follows
            if (price != null) {
                parcel.writeInt(1)
                parcel.writeDouble(price)
            } else {
                parcel.writeInt(0)
            }
            if (uvp != null) {
                parcel.writeInt(1)
                parcel.writeDouble(uvp)
            } else {
                parcel.writeInt(0)
            }
            // title and text are non-null here and are read back with a cast to String, which
            // throws if a null ever reaches the parcel.
            parcel.writeString(text)
            parcel.writeString(obligatoryText)
            // Dates go through writeSerializable and are cast back to Date on reading, so both
            // dates must be non-null.
            parcel.writeSerializable(dateFrom)
            parcel.writeSerializable(dateUntil)
            parcel.writeString(packaging)
            parcel.writeString(pricePerUnit)
        }

        companion object CREATOR : Parcelable.Creator<Offer> {
            override fun createFromParcel(parcel: Parcel): Offer {
                // Values are read in exactly the order writeToParcel writes them, so any field
                // added, removed or reordered must change both methods together.
                return Offer(
                    parcel.readInt(),
                    parcel.readString() as String,
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    parcel.readString() as String,
                    parcel.readString(),
                    parcel.readSerializable() as Date,
                    parcel.readSerializable() as Date,
                    parcel.readString(),
                    parcel.readString()
                )
            }

            /**
             * Returns an array of the requested size with every slot null.
             */
            override fun newArray(size: Int): Array<Offer?> {
                return arrayOfNulls(size)
            }
        }
    }
}
