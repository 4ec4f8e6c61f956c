/*
 * Loads a pharmacy's magazines, and the pharmacy details plus current user, as RxJava singles, and
 * publishes the results through one-shot live events. Each load method disposes its previous
 * subscription before starting a new one, so only the latest request can deliver. The `loading`
 * event is driven on subscribe and in `doFinally`, and failures go to `error`. `onCleared`
 * disposes whatever subscriptions are current.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.magazines

import androidx.lifecycle.ViewModel
import norlator.mobile.wub.de.apothekeelixier.commons.HideProgressAction
import norlator.mobile.wub.de.apothekeelixier.commons.ShowProgressConsumer
import norlator.mobile.wub.de.apothekeelixier.commons.singleIoMain
import norlator.mobile.wub.de.apothekeelixier.data.magazines.repository.MagazineRepository
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.business.PharmacyManager
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacyDetails
import norlator.mobile.wub.de.apothekeelixier.modules.user.business.UserManager
import norlator.mobile.wub.de.apothekeelixier.modules.user.domain.User
import norlator.mobile.wub.de.apothekeelixier.ui.commons.SingleLiveEvent
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import javax.inject.Inject

class MagazinesViewModel @Inject constructor(
    private val manager: MagazineRepository,
    private val pharmacyManager: PharmacyManager,
    private val userManager: UserManager
) : ViewModel() {
    val loading = SingleLiveEvent<Boolean>()
    val magazines = SingleLiveEvent<List<MagazineDisplayable>>()
    val error = SingleLiveEvent<Throwable>()

    val pharmacyUser: SingleLiveEvent<Triple<String, PharmacyDetails, User>> = SingleLiveEvent()
    /**
     * Starts as an empty disposable, so the first `dispose()` in a load method does nothing.
     */
    private var magazinesDisposable: Disposable = Disposables.empty()
    private var pharmacyDisposable: Disposable = Disposables.empty()

    /**
     * Builds the composite from the fields' values at call time, so it captures the latest
     * subscriptions rather than the ones that existed at construction.
     */
    private fun createDisposables()= CompositeDisposable(
        magazinesDisposable,
        pharmacyDisposable
    )

    fun loadPharmacyUser(magazineTitle: String) {
        // Cancels an earlier request so a stale result cannot overwrite a newer one.
        pharmacyDisposable.dispose()
        pharmacyDisposable = pharmacyManager.getPharmacy()
            .flatMap { pharmacy ->
                userManager.getUser().map { user ->
                    pharmacy to user
                }
            }
            .doOnSubscribe(ShowProgressConsumer<Boolean>(loading))
            .doFinally(HideProgressAction(loading))
            .singleIoMain()
            .subscribe(
                {
                    // Bundles the caller's title with the pharmacy and user so observers get all
                    // three in one event.
                    pharmacyUser.value = Triple(
                        magazineTitle,
                        it.first,
                        it.second
                    )
                },
                { error.value = it })
    }

    override fun onCleared() {
        super.onCleared()
        // `clear()` disposes both current subscriptions, so no callback touches the events after
        // the ViewModel is gone.
        createDisposables().clear()
    }

    fun loadMagazines() {
        magazinesDisposable.dispose()
        // The customer number is read once, when `loadMagazines` is called, not when the request
        // runs.
        magazinesDisposable = manager.fetchMagazinesWithArticles(pharmacyManager.getPharmacySetup().customerNumber)
            .flatMap { magazinesList ->
                pharmacyManager.getPharmacy().map { details ->
                    details.appConfig.printMagazines.reservationEnabled.let {
                        // Every magazine gets the same reservation flag; with three magazines and
                        // the flag true, three displayables each carry true.
                        magazinesList.magazines.map{ magazine -> MagazineDisplayable(magazine, it) }
                    }
                }
            }
            .singleIoMain()
            .doOnSubscribe(ShowProgressConsumer<Boolean>(loading))
            .doFinally(HideProgressAction(loading))
            .subscribe(
                { magazines.value = it },
                { error.value = it }
            )
    }
}
