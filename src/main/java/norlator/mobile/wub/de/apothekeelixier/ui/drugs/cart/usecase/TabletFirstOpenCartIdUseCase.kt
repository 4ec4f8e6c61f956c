/*
 * Supplies the first open cart's id only on tablets; on any other device it completes empty
 * without querying carts.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart.usecase

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainMaybe0
import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType
import io.reactivex.Maybe
import javax.inject.Inject

class TabletFirstOpenCartIdUseCase @Inject constructor(private val deviceType: DeviceType, private val firstOpenCartIdUseCase: FirstOpenCartIdUseCase) :
    IoMainMaybe0<Long> {

    /**
     * The device check runs when the stream is built, not when it is subscribed.
     */
    override fun unscheduledStream() = if (deviceType.isTablet) {
        firstOpenCartIdUseCase.unscheduledStream()
    } else {
        Maybe.empty()
    }
}
