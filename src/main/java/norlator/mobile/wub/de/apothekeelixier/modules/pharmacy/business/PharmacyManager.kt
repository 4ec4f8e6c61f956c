/*
 * Declares the pharmacy contract: a settable tracker and setup, pharmacy details fetched
 * asynchronously or read from a cache, emergency pharmacy lookups by coordinates and time, and
 * sending, declining or checking a customer's pharmacy interest.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.business

import norlator.mobile.wub.de.apothekeelixier.tracking.TrackingController
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacyDetails
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacySetup
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.emergency.EmergencyPharmacy
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.util.Calendar

interface PharmacyManager {
    fun getTracker(): TrackingController

    fun setTracker(init: TrackingController)

    fun setPharmacySetup(pharmacySetup: PharmacySetup)

    fun getPharmacySetup(): PharmacySetup

    /**
     * Takes no key, unlike the overload below, which is given one explicitly.
     */
    fun getPharmacy(): Single<PharmacyDetails>

    fun getPharmacy(key: String): Single<PharmacyDetails>

    /**
     * Synchronous and nullable, unlike the Single-based getters, so callers must handle a missing
     * cached pharmacy.
     */
    fun getCachedPharmacy(): PharmacyDetails?

    fun getEmergencyPharmacies(
        latitude: Double,
        longitude: Double,
        time: Calendar,
    ): Observable<List<EmergencyPharmacy>>

    /**
     * Takes the same inputs as the Observable variant above but emits a single list through a
     * Single.
     */
    fun getClosestEmergencyPharmacies(
        latitude: Double,
        longitude: Double,
        time: Calendar,
    ): Single<List<EmergencyPharmacy>>

    /**
     * Completes or errors with no value and is keyed by a consent form id, while the decline and
     * check below use a customer number.
     */
    fun sendPharmacyInterest(patientConsentFormId: String): Completable

    fun declinePharmacyInterest(customerNumber: String)

    fun hasPharmacyInterest(customerNumber: String): Boolean
}
