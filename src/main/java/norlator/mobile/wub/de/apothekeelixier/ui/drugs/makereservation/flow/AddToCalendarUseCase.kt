/*
 * Builds an Android calendar-insert Intent for picking up a reserved order. The cart id goes to
 * CartPharmacyLoader, whose result is split into pharmacy and cart. The cart's orderDue time and
 * the pharmacy's name and address then fill the event fields. Callers receive the Intent through
 * the Single and decide how to launch it.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation.flow

import android.content.Context
import android.content.Intent
import android.provider.CalendarContract
import norlator.mobile.wub.de.apothekeelixier.commons.IoMainSingle
import norlator.mobile.wub.de.apothekeelixier.commons.singleIoMain
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacyDetails
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.domain.Cart
import io.reactivex.Single
import mobile.wub.de.StBartholomaeusApotheke.R
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject

class AddToCalendarUseCase @Inject constructor(
    private val loadOrderPharmacyAndCartUseCase: CartPharmacyLoader,
    private val context: Context
) : IoMainSingle<Intent, Long> {

    override fun start(cartId: Long): Single<Intent> = super.start(cartId)

    /**
     * The loader's result is destructured positionally, so its first component must be the
     * pharmacy and its second the cart.
     */
    override fun unscheduledStream(cartId: Long): Single<Intent> =
        loadOrderPharmacyAndCartUseCase
            .start(cartId)
            .map { (pharmacy, cart) -> buildCalendarIntent(cart, pharmacy) }
            .singleIoMain()

    /**
     * Begin and end are both orderDue, so the event has zero length. If orderDue is null, the !!
     * throws inside map and the Single emits that error instead of an Intent.
     */
    private fun buildCalendarIntent(cart: Cart, pharmacy: PharmacyDetails): Intent =
        Intent(Intent.ACTION_INSERT).setData(CalendarContract.Events.CONTENT_URI)
        .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, cart.orderDue!!.time)
        .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, cart.orderDue!!.time)
        .putExtra(CalendarContract.Events.DESCRIPTION, eventDescription(pharmacy, cart))
        .putExtra(CalendarContract.Events.EVENT_LOCATION, pharmacy.addressString)
        .putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY)
        .putExtra(CalendarContract.Events.TITLE, eventTitle())

    private fun eventTitle(): String =
        context.getString(R.string.make_reservation_calendar_event_title_pickup)

    /**
     * The resource takes two format arguments, in this order: the pharmacy name, then the due time
     * formatted by dateFormat.
     */
    private fun eventDescription(pharmacy: PharmacyDetails, cart: Cart): String =
        context.getString(
            R.string.make_reservation_calendar_description,
            pharmacy.name, dateFormat.format(cart.orderDue)
        )

    companion object {
        // The fields are zero-padded and hours run 0–23, so a pickup at five past nine in the
        // evening shows as 21:05.
        private val dateFormat = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.GERMAN)
    }
}
