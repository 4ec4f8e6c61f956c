/*
 * Validates a cart's requested pickup time and completes if the time is acceptable. It loads the
 * cart and resolves its pharmacy through GetPharmacyForCartUseCase. The due time is then checked
 * against the opening hours and against a 30-minute minimum lead from now. A failed check ends the
 * Completable with a DateIssueException.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation.flow

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainCompletable
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.business.DateIssue
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.business.DateIssueException
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.business.PreorderManager
import io.reactivex.Completable
import org.threeten.bp.DateTimeUtils
import org.threeten.bp.Instant
import org.threeten.bp.temporal.ChronoUnit.MINUTES
import java.util.Date
import javax.inject.Inject

class SchedulePickupUseCase @Inject constructor(
    private val getPharmacyForCartUseCase: GetPharmacyForCartUseCase,
    private val preorderManager: PreorderManager
) : IoMainCompletable<Long> {

    override fun start(cartId: Long): Completable = super.start(cartId)

    /**
     * The cart is paired with its pharmacy so that both are available to the checks below.
     */
    override fun unscheduledStream(cartId: Long): Completable =
        preorderManager
            .cartById(cartId)
            .flatMap { cart -> getPharmacyForCartUseCase.unscheduledStream(cart).map { cart to it } }
            .flatMapCompletable { (cart, pharmacy) ->
                val potentialDueDate = cart.orderDue!!
                // Opening hours are checked first, so a due time that is both outside opening
                // hours and too soon is reported as PharmacyNotOpen.
                val dateIssue = when {
                    !pharmacy.openingHours.isOpen(cart.orderDue) ->
                        DateIssue.PharmacyNotOpen(potentialDueDate)

                    // The due time must be strictly after now plus 30 minutes. At 10:00, a due
                    // time of 10:30 gives TooSoon and 10:31 passes.
                    !isBefore(pickupTimeBuffer(), potentialDueDate) ->
                        DateIssue.TooSoon(potentialDueDate)

                    else -> return@flatMapCompletable Completable.complete()
                }
                // This line is reached only when one of the two checks failed, because the passing
                // case returns early.
                Completable.error(DateIssueException(dateIssue))
            }

    private fun Date.toThreeTenInstant(): Instant = DateTimeUtils.toInstant(this)

    private fun isBefore(instant: Instant, date: Date) = instant.isBefore(date.toThreeTenInstant())

    /**
     * The buffer is computed at the moment the check runs, after the cart and pharmacy have
     * loaded, not when the use case is created.
     */
    private fun pickupTimeBuffer() = Instant.now().plus(30, MINUTES)
}
