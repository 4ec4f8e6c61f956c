package norlator.mobile.wub.de.apothekeelixier.ui.backup2

import norlator.mobile.wub.de.apothekeelixier.modules.user.domain.User
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation.usecase.LoadOrderDataUseCase

import io.reactivex.f_2
import io.reactivex.processors.c_2

class UserLoader(
    private val importEventBus: c_2<Boolean>,
    private val loadOrderDataUseCase: LoadOrderDataUseCase
) {

    // Reloads the user data on every import event
    val observeUser: f_2<User>
        get() = importEventBus
            .i()
            .flatMapSingle { loadOrderDataUseCase.start() }

}
