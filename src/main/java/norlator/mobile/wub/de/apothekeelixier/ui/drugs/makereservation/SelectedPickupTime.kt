/*
 * Holds a pickup date and time as separate Calendar-style fields, each defaulting to Int.MIN_VALUE
 * when unset, and is Parcelize-generated so it can travel in bundles. toDate turns the fields into
 * a Date, and hasTime checks whether both hour and minute are set.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation

import android.os.Parcel
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import java.util.Calendar
import java.util.Date

/**
 * Pickup time selected by the user. Parts that are not set hold INT_NO_VALUE.
 */
@Parcelize
data class SelectedPickupTime(
        val selectedHour: Int = INT_NO_VALUE,
        val selectedMinute: Int = INT_NO_VALUE,
        val selectedYear: Int = INT_NO_VALUE,
        val selectedMonth: Int = INT_NO_VALUE,
        val selectedDay: Int = INT_NO_VALUE
) : Parcelable {

    init {
        listOf(selectedHour, selectedMinute, selectedYear, selectedMonth, selectedDay).any { it == INT_NO_VALUE }
    }

    /**
     * MONTH keeps Calendar's zero-based numbering, and toDate writes it back unchanged, so a round
     * trip keeps the same month.
     */
    constructor(calendar: Calendar) : this(
            calendar.get(Calendar.HOUR_OF_DAY),
            calendar.get(Calendar.MINUTE),
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
    )

    fun toDate(): Date {
        // Starts from the current time, so seconds and milliseconds come from the moment of the
        // call, while unset fields are written as 0.
        return Calendar.getInstance().apply {
            set(Calendar.YEAR, if (selectedYear == INT_NO_VALUE) 0 else selectedYear)
            set(Calendar.MONTH, if (selectedMonth == INT_NO_VALUE) 0 else selectedMonth)
            set(Calendar.DAY_OF_MONTH, if (selectedDay == INT_NO_VALUE) 0 else selectedDay)
            set(Calendar.HOUR_OF_DAY, if (selectedHour == INT_NO_VALUE) 0 else selectedHour)
            set(Calendar.MINUTE, if (selectedMinute == INT_NO_VALUE) 0 else selectedMinute)
        }.time
    }

    /**
     * For example, hour 14 and minute 5 give true, while an hour alone gives false whatever the
     * date fields hold.
     */
    fun hasTime(): Boolean = selectedHour != INT_NO_VALUE && selectedMinute != INT_NO_VALUE

    companion object {
        private const val INT_NO_VALUE = Int.MIN_VALUE
    }
}
