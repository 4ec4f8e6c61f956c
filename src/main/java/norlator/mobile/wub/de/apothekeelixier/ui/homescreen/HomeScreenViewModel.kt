/*
 * Loads the home screen's data for the current pharmacy and publishes each result through its own
 * SingleLiveEvent for the UI to observe. loadPharmacy is the only public entry point. Once the
 * pharmacy details arrive, they are published and used to start the news and offers loads, and the
 * emergency pharmacy and issue count loads start alongside them. Each load keeps one Disposable
 * field, and it is disposed before it is replaced, so calling loadPharmacy again cancels earlier
 * requests instead of stacking them.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.homescreen

import androidx.lifecycle.ViewModel
import norlator.mobile.wub.de.apothekeelixier.modules.articles.domain.search.ArticleTeaser
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacyDetails
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.emergency.EmergencyPharmacy
import norlator.mobile.wub.de.apothekeelixier.modules.specialoffers.endpoints.SpecialOffersService
import norlator.mobile.wub.de.apothekeelixier.ui.commons.SingleLiveEvent
import norlator.mobile.wub.de.apothekeelixier.ui.homescreen.usecases.LoadEmergencyPharmacy
import norlator.mobile.wub.de.apothekeelixier.ui.homescreen.usecases.LoadIssueForDevice
import norlator.mobile.wub.de.apothekeelixier.ui.homescreen.usecases.LoadPharmacy
import norlator.mobile.wub.de.apothekeelixier.ui.homescreen.usecases.LoadPharmacyNews
import norlator.mobile.wub.de.apothekeelixier.ui.homescreen.usecases.LoadSpecialOffers
import norlator.mobile.wub.de.apothekeelixier.utils.errors.ErrorReport
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import javax.inject.Inject

class HomeScreenViewModel @Inject constructor(
    private val loadHomeScreenNewsListUseCase: LoadPharmacyNews,
    private val loadHomeScreenOffersUseCase: LoadSpecialOffers,
    private val loadPharmacyUseCase: LoadPharmacy,
    private val loadCurrentEmergencyPharmacyUseCase: LoadEmergencyPharmacy,
    private val loadIssueCountUseCase: LoadIssueForDevice
) : ViewModel() {

    /**
     * Each event carries the latest result of one load. When their load fails, news and
     * specialOffers receive an empty list, while the other three keep their previous value.
     */
    val news: SingleLiveEvent<List<ArticleTeaser>> = SingleLiveEvent()
    val specialOffers: SingleLiveEvent<List<SpecialOffersService.Offer>> = SingleLiveEvent()
    val pharmacyDetails: SingleLiveEvent<PharmacyDetails> = SingleLiveEvent()
    val emergencyPharmacy: SingleLiveEvent<EmergencyPharmacy?> = SingleLiveEvent()
    val issueCount: SingleLiveEvent<Long> = SingleLiveEvent()

    /**
     * These placeholders give each loader's first dispose() call something to act on before any
     * request exists, and they keep createDisposables free of null checks.
     */
    private var newsSubscription = Disposables.disposed()
    private var offersSubscription = Disposables.empty()
    private var pharmacySubscription = Disposables.empty()
    private var emergencyPharmacySubscription: Disposable = Disposables.disposed()
    private var issueCountSubscription: Disposable = Disposables.disposed()

    private fun loadNews(details: PharmacyDetails) {
        // Cancels the previous news request, so a late result for an earlier pharmacy cannot
        // overwrite the new one.
        newsSubscription.dispose()
        newsSubscription = loadHomeScreenNewsListUseCase.start(details)
            .subscribe(news::setValue, ErrorReport("Problems with loading offers to container widget") {
                it.printStackTrace()
                news.value = emptyList()
            })
    }

    private fun loadOffers(details: PharmacyDetails) {
        offersSubscription.dispose()
        offersSubscription = loadHomeScreenOffersUseCase.start(details)
            .subscribe(
                { specialOffers.value = it },
                ErrorReport("Problems with loading special offers to container widget") {
                    it.printStackTrace()
                    specialOffers.value = emptyList()
                }
            )
    }

    private fun fetchEmergencyPharmacy() {
        emergencyPharmacySubscription.dispose()
        emergencyPharmacySubscription = loadCurrentEmergencyPharmacyUseCase.start().subscribe(
            emergencyPharmacy::setValue,
            ErrorReport("Could not load emergency pharmacy")
        )
    }

    private fun fetchIssueCount() {
        issueCountSubscription.dispose()
        issueCountSubscription = loadIssueCountUseCase.start()
            .subscribe(
                { issueCount.setValue(it) },
                ErrorReport("Could not load issue count") { it.printStackTrace() }
            )
    }

    /**
     * Wraps only the references held at call time. It must be built when cleanup happens, not once
     * up front, or subscriptions replaced later would be missed.
     */
    private fun createDisposables() = CompositeDisposable(
        newsSubscription,
        pharmacySubscription,
        offersSubscription,
        emergencyPharmacySubscription,
        issueCountSubscription
    )

    override fun onCleared() {
        // Disposing the composite disposes every wrapped subscription, so any load still in flight
        // is cancelled when the ViewModel is cleared.
        createDisposables().dispose()
        super.onCleared()
    }

    fun loadPharmacy() {
        pharmacySubscription.dispose()
        pharmacySubscription = loadPharmacyUseCase.start().subscribe(
            { pharmacy ->
                pharmacyDetails.value = pharmacy
                // The news and offers loads need the fetched details, so they can only start here.
                // The emergency pharmacy and issue count loads take no input but are refreshed on
                // the same trigger.
                loadNews(pharmacy)
                loadOffers(pharmacy)
                fetchEmergencyPharmacy()
                fetchIssueCount()
            },
            ErrorReport("") {
                it.printStackTrace()
            }
        )
    }
}
