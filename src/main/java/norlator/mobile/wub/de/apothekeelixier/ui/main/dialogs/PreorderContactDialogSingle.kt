package norlator.mobile.wub.de.apothekeelixier.ui.main.dialogs

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainSingle
import norlator.mobile.wub.de.apothekeelixier.utils.AppPreferences
import norlator.mobile.wub.de.apothekeelixier.events2.MagazineResult
import norlator.mobile.wub.de.apothekeelixier.ui.start.tasks.PharmacyDetailsLoader

import io.reactivex.Single

import java.util.Deque
import javax.inject.Inject

class PreorderContactDialogSingle @Inject constructor(private val getCurrentPharmacyUseCase: PharmacyDetailsLoader,
                                  private val appPreferences: AppPreferences) :
    IoMainSingle<Deque<MagazineResult>, Deque<MagazineResult>> {

    /**
     * Loads the current pharmacy and appends a NoReservationsAvailable entry carrying its phone
     * and email. This happens only when preorder is disabled in the pharmacy's config and the
     * isShouldShowNoReservationsFragment preference is false. A null email is passed as "", and
     * the same deque is returned in every case.
     */
    override fun unscheduledStream(param: Deque<MagazineResult>): Single<Deque<MagazineResult>> =
            getCurrentPharmacyUseCase
                .load()
                .map { pharmacy ->

                    if (!pharmacy.appConfig.preorder.enabled
                        && !appPreferences.isShouldShowNoReservationsFragment) {
                        param.add(MagazineResult.NoReservationsAvailable(pharmacy.phone, pharmacy.email ?: ""))
                    }

                    param
                }
}
