package norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

@Keep
data class OpeningHours(
    val openingHoursDuringWeek: List<OpeningHoursDay>,
    val closedDates: List<String>?
) : Parcelable {

    @Keep
    data class OpeningHoursDay(
        val day: Int,
        val slots: List<TimeSlot>
    ) : Parcelable {
        @Keep
        data class TimeSlot(
            val open: String,
            val close: String
        ) : Comparable<TimeSlot>, Parcelable {

            /**
             * Check if [calendar] lies within this [TimeSlot].
             * @param calendar The calendar representing the time.
             * @return True if [calendar] is within this [TimeSlot].
             */
            fun matches(calendar: Calendar): Boolean {
                // Time becomes hour * 100 + minute, so 14:30 gives 1430. Both bounds are
                // inclusive, so a slot closing at 1800 still matches at 18:00.
                val currTime =
                    calendar.get(Calendar.HOUR_OF_DAY) * 100 + calendar.get(Calendar.MINUTE)

                // compare times numerically, e.g. 9:00 am -> 0900 = 900, 2:30 pm -> 1430,...
                return open.toInt() <= currTime && close.toInt() >= currTime
            }

            override fun compareTo(other: TimeSlot): Int {
                // Orders by opening time alone, with the operands swapped so the later opening
                // sorts first. Closing times take no part.
                val dateFormat = SimpleDateFormat("HH:mm", Locale.GERMAN)
                return try {
                    val firstTime = dateFormat.parse(other.open)
                    val secondTime = dateFormat.parse(this.open)

                    firstTime.compareTo(secondTime)
                } catch (e: ParseException) {
                    e.printStackTrace()
                    0
                }
            }

            override fun equals(other: Any?): Boolean {
                if (other == null || other !is TimeSlot) {
                    return false
                }
                return open == other.open && close == other.close
            }

            // sum of both field hashes
            override fun hashCode(): Int {
                return open.hashCode() + close.hashCode()
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(open)
                parcel.writeString(close)
            }

            companion object CREATOR : Parcelable.Creator<TimeSlot> {
                override fun createFromParcel(parcel: Parcel): TimeSlot {
                    // Reads must follow the write order in writeToParcel: open, then close.
                    return TimeSlot(parcel.readString()!!, parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<TimeSlot?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(day)
            // The slot count goes before the slots so createFromParcel knows how many to read
            // back.
            parcel.writeInt(slots.size)
            slots.forEach {
                it.writeToParcel(parcel, 0)
            }
        }

        companion object CREATOR : Parcelable.Creator<OpeningHoursDay> {
            override fun createFromParcel(parcel: Parcel): OpeningHoursDay {
                val day = parcel.readInt()
                val size = parcel.readInt()
                val slots = ArrayList<TimeSlot>(size)
                var i = size
                while (i != 0) {
                    val slot = TimeSlot.CREATOR.createFromParcel(parcel)
                    slots.add(slot)
                    i--
                }
                return OpeningHoursDay(day, slots)
            }

            override fun newArray(size: Int): Array<OpeningHoursDay?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Maps a weekday index to a Calendar instance weekday index.
     * @param day
     * @return the Calendar instance's weekday index corresponding to [day]'s index.
     */
    private fun getCalendarWeekDayIndex(day: OpeningHoursDay): Int {
        // Index 0 is Monday through 6 for Sunday. Calendar's own values start the week on Sunday,
        // so day.day cannot be compared with DAY_OF_WEEK directly.
        return when (day.day) {
            0 -> { Calendar.MONDAY }
            1 -> { Calendar.TUESDAY }
            2 -> { Calendar.WEDNESDAY }
            3 -> { Calendar.THURSDAY }
            4 -> { Calendar.FRIDAY }
            5 -> { Calendar.SATURDAY }
            6 -> { Calendar.SUNDAY }
            else -> {
                throw IllegalArgumentException("Invalid weekday index (valid are 0 to 6): ${day.day}")
            }
        }
    }

    /**
     * Check if the store is open at [calendar].
     * @param calendar The time and date to check.
     * @return True if the store is open at the specified date and time.
     */
    fun isOpen(calendar: Calendar): Boolean {
        // check if it is a closed date
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.GERMANY)
        // A match needs exact string equality, so closedDates entries must use this yyyy-MM-dd
        // form. A null list means no closed dates.
        val currDateString = simpleDateFormat.format(calendar.time)
        if (closedDates?.contains(currDateString) == true) {
            return false
        } else {
            // get all OpeningHoursDays of the week corresponding to the date in [calendar]
            val matchingDays =
                openingHoursDuringWeek.filter {
                    // A day index outside 0 to 6 throws here and aborts the whole check.
                    calendar[Calendar.DAY_OF_WEEK] == getCalendarWeekDayIndex(it)
                }

            // Several entries may share a weekday. The store counts as open if any slot of any of
            // them matches.
            for (day in matchingDays) {
                if (day.slots.any { it.matches(calendar) }) {
                    return true
                }
            }
            return false
        }
    }

    /**
     * Check if the store is open at [date].
     * @param date The date to check.
     * @return True if the store is open at [date], or if [date] is null.
     */
    fun isOpen(date: Date?): Boolean {
        if (date == null) {
            // we return true in case the date is null
            return true
        } else {
            // Uses the device's default time zone, so the same Date can fall into a different slot
            // on another device.
            val calendarInstance = Calendar.getInstance()
            calendarInstance.time = date
            return isOpen(calendarInstance)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(openingHoursDuringWeek.size)
        openingHoursDuringWeek.forEach { it.writeToParcel(parcel, 0) }
        // A null list survives the round trip, since createStringArrayList returns null for it.
        parcel.writeStringList(closedDates)
    }

    companion object CREATOR : Parcelable.Creator<OpeningHours> {
        override fun createFromParcel(parcel: Parcel): OpeningHours {
            val size = parcel.readInt()
            val days = ArrayList<OpeningHoursDay>(size)
            var i = size
            while (i != 0) {
                val day = OpeningHoursDay.CREATOR.createFromParcel(parcel)
                days.add(day)
                i--
            }
            val dates = parcel.createStringArrayList()
            return OpeningHours(days, dates)
        }

        override fun newArray(size: Int): Array<OpeningHours?> {
            return arrayOfNulls(size)
        }
    }
}
