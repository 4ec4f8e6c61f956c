package norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders

import g.c.a.g_2
import g.c.a.n
import java.util.Date

/**
 * Converts a date-time to a [Date], falling back to the current date when it is null
 */
object ZonedDateTimeToDate : (g_2?) -> Date {
    override fun invoke(dateTime: g_2?): Date {
        // A null input yields the current moment instead of failing.
        return dateTime?.let {
            val zoneId = n.e()
            val instant = it.d().a(zoneId).d()
            val epochMilli = instant.c()
            Date(epochMilli)
        } ?: Date()
    }
}
