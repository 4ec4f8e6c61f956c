package norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders

import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import java.util.Date

/**
 * Converts a date-time to a [Date], falling back to the current date when it is null
 */
object ZonedDateTimeToDate : (LocalDate?) -> Date {
    override fun invoke(dateTime: LocalDate?): Date {
        // A null input yields the current moment instead of failing.
        return dateTime?.let {
            val zoneId = ZoneId.systemDefault()
            val instant = it.atStartOfDay().atZone(zoneId).toInstant()
            val epochMilli = instant.toEpochMilli()
            Date(epochMilli)
        } ?: Date()
    }
}
