/*
 * Emits the customer number of the pharmacy that PharmacyDetailsLoader loads, and a failed load
 * fails the Single. CreateNewCartUseCase passes this number into createOpenCart.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart.usecase

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainSingle0
import norlator.mobile.wub.de.apothekeelixier.ui.start.tasks.PharmacyDetailsLoader
import io.reactivex.Single
import javax.inject.Inject

class CustomerNumberUseCase @Inject constructor(
    private val getCurrentPharmacyUseCase: PharmacyDetailsLoader,
) : IoMainSingle0<String> {

    override fun unscheduledStream(): Single<String> =
        getCurrentPharmacyUseCase.load().map(CustomerNumberMapper)

}
