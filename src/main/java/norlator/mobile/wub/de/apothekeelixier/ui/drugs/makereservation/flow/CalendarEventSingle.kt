/*
 * Builds, for one cart id, a Triple of the calendar intent, the cart's pharmacy name and its due
 * date. The three use cases run one after another. If the due-date source completes empty, the
 * current time is used instead. An error from any step ends the Single with that error and skips
 * the later steps.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation.flow

import android.content.Intent
import norlator.mobile.wub.de.apothekeelixier.commons.IoMainSingle
import io.reactivex.Single
import java.util.Date
import javax.inject.Inject

class CalendarEventSingle @Inject constructor(
    private val createCalendarEventUseCase: AddToCalendarUseCase,
    private val loadPharmacyNameForCartUseCase: CartPharmacyNameLoader,
    private val loadCartDueDateUseCase: LoadOrderDueUseCase
) : IoMainSingle<Triple<Intent, String, Date>, Long> {

    override fun unscheduledStream(param: Long): Single<Triple<Intent, String, Date>> =
        createCalendarEventData(param)

    private fun createCalendarEventData(cartId: Long) = createCalendarEventUseCase
        .unscheduledStream(cartId)
        .flatMap { intent -> loadPharmacyNameForCartUseCase.unscheduledStream(cartId).map { intent to it } }
        .flatMap { (intent, pharmacyName) ->
            loadCartDueDateUseCase.unscheduledStream(cartId).defaultIfEmpty(Date()).toSingle()
                .map { Triple(intent, pharmacyName, it) }
        }
}
