/*
 * Builds the main-screen message queue by threading one deque through seven steps in a fixed order
 * with flatMap, each step receiving the deque returned by the one before. The flatMap order is the
 * order in which steps add their entries, and an error from any step ends the whole Single, so
 * later steps never run.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.main.dialogs

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainSingle0
import norlator.mobile.wub.de.apothekeelixier.events2.MagazineResult
import io.reactivex.Single
import java.util.Deque
import java.util.LinkedList
import javax.inject.Inject

class MainMessagesUseCase @Inject constructor(
    private val addPharmacyMessageUseCase: MessageDialogSingle,
    private val addSubscriptionMessageUseCase: AddSubscriptionMessageUseCase,
    private val addRemindersMessageUseCase: PreferencesDialogSingle,
    private val addNoReservationsMessageUseCase: PreorderContactDialogSingle,
    private val addTrackingIfNeededUseCase: AddTrackingIfNeededUseCase,
    private val addSecurityMessageUsecase: SecurityDialogSingle,
    private val addOnBoardingMessageUseCase: OnboardingDialogSingle
) : IoMainSingle0<Deque<MagazineResult>> {

    override fun unscheduledStream(): Single<Deque<MagazineResult>> =
        Single.fromCallable { LinkedList<MagazineResult>() } // message queue
            .flatMap { addOnBoardingMessageUseCase.unscheduledStream(it) }
            .flatMap { addSecurityMessageUsecase.unscheduledStream(it) }
            .flatMap { addTrackingIfNeededUseCase.unscheduledStream(it) }
            .flatMap { addRemindersMessageUseCase.unscheduledStream(it) }
            .flatMap { addSubscriptionMessageUseCase.unscheduledStream(it) }
            .flatMap { addNoReservationsMessageUseCase.unscheduledStream(it) }
            .flatMap { addPharmacyMessageUseCase.unscheduledStream(it) }

}
