/*
 * Turns each event published on the shared import bus into a new user load through the order data
 * use case, so observers get the user data as it stands after an import.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.backup2

import norlator.mobile.wub.de.apothekeelixier.modules.user.domain.User
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation.flow.UserLoader as LoadOrderDataUseCase

import io.reactivex.Observable
import io.reactivex.processors.PublishProcessor
import javax.inject.Inject

/**
 * The Boolean payload is ignored, and since a PublishProcessor replays nothing, a subscriber sees
 * no user until the next import event.
 */
class UserLoader @Inject constructor(
    private val importEventBus: PublishProcessor<Boolean>,
    private val loadOrderDataUseCase: LoadOrderDataUseCase
) {

    // Reloads the user data on every import event
    val observeUser: Observable<User>
        get() = importEventBus
            .toObservable()
            .flatMapSingle { loadOrderDataUseCase.start() }

}
