/*
 * Fetches special offers in two chained network steps and keeps only those valid right now.
 * loadOffers first calls getMessages and caches its license, info text and expiry value in
 * AppPreferences. It then requests offers for the configured pharmacy's customer number and
 * filters the result through ValidOffersMapper. license and info only read back those cached
 * values, so they reflect a load only once one has succeeded.
 */
package norlator.mobile.wub.de.apothekeelixier.di.specialoffers

import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.business.PharmacyManager
import norlator.mobile.wub.de.apothekeelixier.modules.specialoffers.endpoints.SpecialOffersService
import norlator.mobile.wub.de.apothekeelixier.modules.specialoffers.endpoints.SpecialOffersService.Offer
import norlator.mobile.wub.de.apothekeelixier.modules.specialoffers.endpoints.SpecialOffersService.SpecialOffersResponse
import norlator.mobile.wub.de.apothekeelixier.utils.AppPreferences
import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import io.reactivex.functions.Function
import javax.inject.Inject

class SpecialOffersRepository @Inject constructor(
    val mService: SpecialOffersService,
    val mPreferences: AppPreferences,
    val mPharmacyManager: PharmacyManager
) {
    val license: String?
        get() = mPreferences.getRawString(offerLicenseKey)

    val info: String?
        get() = mPreferences.getRawString(offerInfoKey)

    /**
     * The destructuring depends on the order of the message response's components: license, info
     * text, expired value. If getMessages fails, the offers request is never made and the error
     * goes to the subscriber.
     */
    fun loadOffers(): io.reactivex.Single<List<Offer>> =
        mService.getMessages("YOUR_SPECIAL_OFFERS_API_KEY").doOnSuccess { (license, infoText, expired) ->
            with(mPreferences) {
                putString(offerExpiredKey, expired)
                putString(offerLicenseKey, license)
                putString(offerInfoKey, infoText)
            }
        }.flatMap {
            // getPharmacySetup() is only read here, after the messages request has succeeded.
            mService.getOffers("YOUR_SPECIAL_OFFERS_API_KEY", mPharmacyManager.getPharmacySetup().customerNumber)
        }.map(ValidOffersMapper)

    // Keeps only the offers whose validity period contains the current time.
    private object ValidOffersMapper : Function<SpecialOffersResponse, ArrayList<Offer>> {
        // Returns an empty list when the response has no offers. Otherwise each offer's dates go
        // from epoch milliseconds to local date-times in the system zone.
        override fun apply(specialOffersResponse: SpecialOffersResponse): ArrayList<Offer> {
            val offers = specialOffersResponse.offers
            val validOffers = arrayListOf<Offer>()
            if (offers.isNotEmpty()) {
                val today = LocalDateTime.now()
                offers.forEach { offer ->
                    val offerStart = LocalDateTime.ofInstant(
                        Instant.ofEpochMilli(offer.dateFrom.time),
                        ZoneId.systemDefault()
                    )
                    val offerEnd = LocalDateTime.ofInstant(
                        Instant.ofEpochMilli(offer.dateUntil.time),
                        ZoneId.systemDefault()
                    )
                    // Both bounds are exclusive. With a start at 09:00 and an end at 18:00, the
                    // offer is kept at 12:00 but dropped at exactly 09:00 or 18:00.
                    if (today.isAfter(offerStart) && today.isBefore(offerEnd)) {
                        validOffers.add(offer)
                    }
                }
            }
            return validOffers
        }
    }

    companion object {
        /**
         * Keys under which loadOffers caches the message response fields.
         */
        private val offerExpiredKey = "OFFER_EXPIRED_KEY"
        private val offerLicenseKey = "OFFER_LICENSE_KEY"
        private val offerInfoKey = "OFFER_INFO_KEY"
    }

}
