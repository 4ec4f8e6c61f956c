/*
 * Works out which AppState to show for one PharmacySearch. The search is wrapped in a deferred
 * Single, and flatMap turns it into one of three branches. Only the branch without a subscription
 * asks PharmacyManager whether interest is already recorded for the customer number. Nothing runs
 * until subscription, and an exception in any callable ends the stream with an error.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.pharmacyintents

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainSingle
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.business.PharmacyManager
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.IndividualAppInfo
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacySearch
import norlator.mobile.wub.de.apothekeelixier.ui.map.PharmacyDetailViewModel.AppState
import io.reactivex.Single
import javax.inject.Inject

class PharmacyInterestStatusSingle @Inject constructor(
    private val pharmacyManager: PharmacyManager
) : IoMainSingle<AppState, PharmacySearch> {

    override fun unscheduledStream(param: PharmacySearch): Single<AppState> {
        // Subscribed with an individual app: offer that app; not subscribed: check the interest status;
        // subscribed without an individual app: no stand-alone app
        return Single.fromCallable(PharmacySearchCallable(param)).flatMap {
            // hasSubscriptionAgp() can be called twice: here and again in the false branch. For
            // example, a subscribed search whose individualApp is null gives false here, then true
            // below, and so ends as NoStandAloneAppState.
            when (it.hasSubscriptionAgp() && it.individualApp != null) {
                true -> createIndividualAppStatus(it.individualApp, it)
                false -> when (it.hasSubscriptionAgp()) {
                    false -> createPharmacyInterestStatus(it)
                    else -> Single.fromCallable(CustomerNumberStatusCallable(it))
                }
            }
        }
    }

    /**
     * The manager lookup runs inside fromCallable, so it happens on subscription, and a failure
     * becomes an error on the stream.
     */
    private fun createPharmacyInterestStatus(search: PharmacySearch): Single<AppState> = Single.fromCallable {
        // True means interest is already recorded, so EmptyState offers nothing. False yields
        // NoSubscriptionState with the customer number, for example for an unsubscribed pharmacy
        // with no prior interest.
        when (pharmacyManager.hasPharmacyInterest(search.customerNumber)) {
            true -> AppState.EmptyState
            false -> AppState.NoSubscriptionState(search.customerNumber)
        }
    }

    private fun createIndividualAppStatus(
        info: IndividualAppInfo,
        search: PharmacySearch
    ): Single<AppState.StandaloneAppAvailableState> = Single.fromCallable(IndividualAppStatusCallable(info, search))
}
