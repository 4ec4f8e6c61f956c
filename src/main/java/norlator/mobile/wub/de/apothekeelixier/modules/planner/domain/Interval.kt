package norlator.mobile.wub.de.apothekeelixier.modules.planner.domain

import android.os.Parcel
import android.os.Parcelable
import android.text.format.DateUtils
import norlator.mobile.wub.de.apothekeelixier.ui.commons.EnumAdapter
import norlator.mobile.wub.de.apothekeelixier.utils.AppLog
import java.util.Calendar
import java.util.TimeZone
import mobile.wub.de.StBartholomaeusApotheke.R
import org.apache.commons.lang3.StringUtils
import org.threeten.bp.Instant
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter

/**
 * This is a description for an ICalendar VEVENT using the recurring rule (RRULE)
 *
 * The following rrule parts from RFC 5545 are used: FREQ, BYDAY, BYHOUR, UNTIL and WKST.
 *
 * FREQ:    The FREQ rule part identifies the type of recurrence rule.  This
 * rule part MUST be specified in the RECUR value.
 * WKST:    This rule part specifies the day on which the workweek starts.
 * Valid values are MO, TU, WE, TH, FR, SA, and SU.  This is
 * significant when a WEEKLY "RRULE" has an interval greater than 1,
 * and a BYDAY rule part is specified. This is also significant in a
 * YEARLY "RRULE" when a BYWEEKNO rule part is specified.
 *
 */
open class Interval(
    var startDate: Long = 0,
    /**
     *  A end date of the recurring interval. Need for creating `UNTIL` rule in the ICalendar. If the receiver will not provide the end date, the app consider that recurrence will be forever.
     */
    var endDate: Long = Long.MAX_VALUE,
    /**
     * Defines the times when in the day a item should be used. Build by "or (|)" of classes constants.
     * Can or should be printed to RRULE as `BYHOUR` to RRULE
     *
     */
    @Hours var hours: Int = 0,
    @WeekDays var weekDays: Int = 0,
    var restrictionOption: RestrictionOption = RestrictionOption.NO_RESTRICTION,
    var dosage: Double? = null,
    var dosageUnit: String = ""
) : Parcelable {
    /**
     * Copies the seven fields of the base constructor only; fields a subclass declares are not
     * carried over.
     */
    constructor(copy: Interval): this(copy.startDate,copy.endDate,copy.hours,copy.weekDays,copy.restrictionOption, copy.dosage, copy.dosageUnit)
    override fun describeContents(): Int {
       return 0
    }

    /**
     * Returns "" when dosage is null, otherwise value and unit joined by a space, e.g. 2.5 and
     * "ml" give "2.5 ml".
     */
    fun getDosageText(): String {
        return dosage?.let {
            "$it $dosageUnit"
        } ?: ""
    }

    /**
     * Calculates the start of the interval so it will match exactly the interval hourOfDays. If the interval still
     * have relevant hours in the current day based on `startDate`, those are brought forward. Otherwise, the nearest
     * hour in the following days for now are used.
     *
     */
    val iCalendarDtstart: Long
        get() {
            // Truncated to midnight of the start day in the default time zone, so the today check
            // and the day stepping below work on whole days.
            val time = Calendar.getInstance(TimeZone.getDefault())
            time.timeInMillis = startDate
            time[Calendar.MILLISECOND] = 0
            time[Calendar.SECOND] = 0
            time[Calendar.MINUTE] = 0
            time[Calendar.HOUR_OF_DAY] = 0
            val dateOnly = time.time
            // Only when the start day is the current local day are the hours up to and including
            // the current hour skipped.
            val startDateIsToday = DateUtils.isToday(dateOnly.time)
            val currentUtcHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
            // Takes the lowest set hour bit that is still ahead, or -1 if none is. Example: hours
            // = AT_HOUR_8 or AT_HOUR_20, starting today at 10:xx, gives 20.
            var nextAvailableHour = run {
                var selectedHour = -1
                var compareHour = 1
                for (i in HOURS.indices) {
                    if (hours and compareHour != 0) {
                        if (startDateIsToday && i <= currentUtcHour) {
                            compareHour = compareHour shl 1
                            continue
                        }
                        selectedHour = i
                        break
                    }
                    compareHour = compareHour shl 1
                }
                selectedHour
            }
            // No hour is left on the start day, so the earliest set hour is used on the next
            // selected weekday after the start day.
            if (nextAvailableHour == -1) {
                var compareHour0 = 1
                for (i in HOURS.indices) {
                    if (hours and compareHour0 != 0) {
                        nextAvailableHour = i
                        break
                    }
                    compareHour0 = compareHour0 shl 1
                }
                // Monday-first index, 0 to 6, matching WEEKDAYS.
                val daySinceStart = weekdayIdxFrom(time)
                var daysUntilNextWeekDay = 1
                var currentDayIndex = (daySinceStart + 1) % 7
                // Counts forward from the day after the start day and wraps index 7 back to
                // Monday. Example: a Friday start (4) with only ON_MONDAY set checks Saturday and
                // Sunday, then wraps to Monday and stops with 3.
                while (currentDayIndex != daySinceStart) {
                    if (currentDayIndex >= 7) {
                        currentDayIndex -= 7
                    }
                    if (weekDays and WEEKDAYS[currentDayIndex] != 0) {
                        break
                    }
                    daysUntilNextWeekDay++
                    currentDayIndex = (currentDayIndex + 1) % 7
                }
                time.add(Calendar.DAY_OF_MONTH, daysUntilNextWeekDay)
            }
            // Minutes, seconds and milliseconds were zeroed above, so the result lies exactly on
            // the hour.
            time[Calendar.HOUR_OF_DAY] = nextAvailableHour
            AppLog.info("Start date calc: " + time.time.toString())
            return time.timeInMillis
        }

    /**
     * produces like FREQ=DAILY;BYDAY=MO,TU;BYHOUR=8,12,18;UNTIL=20180201T045959Z;WKST=MO Based on the `weekDays`,
     * `hours` and `endDate` fields
     *
     */
    val iCalendarRrule: String
        get() {
            // UNTIL is the UTC form with a trailing Z, as RFC 5545 expects. Example: endDate 0
            // gives 19700101T000000Z.
            val teste = DateTimeFormatter.ofPattern("yyyyMMdd'T'HHmmss").withZone(ZoneId.of("UTC")).format(Instant.ofEpochMilli(endDate))
            val untilDate = teste + "Z"
            val days = selectDays()
            val hours = selectHours()
            // The positional indexes order the parts as FREQ, BYDAY, BYHOUR, UNTIL, although the
            // arguments are passed as until, days, hours. When no day or no hour is selected,
            // String.format writes "null" for that part.
            val rrule = if (endDate == Long.MAX_VALUE)
                String.format("FREQ=DAILY;BYDAY=%2\$s;BYHOUR=%3\$s;WKST=MO", untilDate, days, hours)
            else
                String.format("FREQ=DAILY;BYDAY=%2\$s;BYHOUR=%3\$s;UNTIL=%1\$s;WKST=MO", untilDate, days, hours)
            AppLog.info("Rrule: $rrule")
            return rrule
        }

    /**
     * Non-null only when exactly one hour bit is set. A mask holding several hours gives null.
     */
    val selectedLocalHour: LocalTime?
        get() = timeBitflagToLocalTime(this.hours)


    /**
     * Reads the hour and weekday in cal's own time zone. It needs both bits set, and the instant
     * must fall within startDate and endDate, with both ends included.
     */
    fun matches(cal: Calendar): Boolean {
        val selectedHour = hourFrom(cal)
        val weekDay = weekdayFrom(cal)
        val matchesHour = hours and selectedHour == selectedHour
        val matchesWeekDay = weekDays and weekDay == weekDay
        val betweenStartAndEndDate = startDate <= cal.timeInMillis && cal.timeInMillis <= endDate
        return matchesHour && matchesWeekDay && betweenStartAndEndDate
    }

    /**
     * hour is a flag mask. This is true only if every bit of it is set in hours, so a mask of 0
     * always matches.
     */
    fun matchesHour(hour: Int): Boolean {
        return hours and hour == hour
    }

    /**
     * The same subset test, applied to weekday flags.
     */
    fun matchesWeekDay(weekDay: Int): Boolean {
        return weekDays and weekDay == weekDay
    }

    /**
     * A string listing the days of week when the reminder should trigger.
     * example `MO,WE,FR`
     *
     * @return string listing the days, `null` if there is no selection
     */
    fun selectDays(): String? {
        // Days are listed Monday to Sunday, in the order checked below.
        val days = mutableListOf<String>()
        if (weekDays and ON_MONDAY != 0)
            days.add("MO")

        if (weekDays and ON_TUESDAY != 0)
            days.add("TU")

        if (weekDays and ON_WEDNESDAY != 0)
            days.add("WE")

        if (weekDays and ON_THURSDAY != 0)
            days.add("TH")

        if (weekDays and ON_FRIDAY != 0)
            days.add("FR")

        if (weekDays and ON_SATURDAY != 0)
            days.add("SA")

        if (weekDays and ON_SUNDAY != 0)
            days.add("SU")

        return if (days.isEmpty()) null else StringUtils.join(days, ",")
    }

    /**
     * A string listing the hours of day when the reminder should trigger.
     * example `3,6,9,12,20`
     *
     * @return string listing the hours, `null` if there is no selection
     */
    fun selectHours(): String? {
        // Bit i stands for hour i, so the list comes out in ascending order.
        val hours = mutableListOf<Int>()
        var ithAt = 1
        for (i in HOURS.indices) {
            if (this.hours and ithAt != 0) {
                hours.add(i)
            }
            ithAt = ithAt shl 1
        }
        return if (hours.isEmpty()) null else StringUtils.join(hours, ",")

    }

    /**
     * The same hours as selectHours, returned as numbers. It is null when no bit is set.
     */
    fun selectHoursToDayPlan(): List<Int>? {
        val hours = mutableListOf<Int>()
        var ithAt = 1
        for (i in HOURS.indices) {
            if (this.hours and ithAt != 0) {
                hours.add(i)
            }
            ithAt = ithAt shl 1
        }
        return if (hours.isEmpty()) null else hours

    }

    fun selectLocalTimesToDayilyPlan(): List<LocalTime> {
        val localTimes = mutableListOf<LocalTime>()

        // Requires at least one hour bit. With hours = 0, the !! throws a NullPointerException.
        for (hour in selectHoursToDayPlan()!!){
            localTimes.add(LocalTime.of(hour,0))
        }
        return localTimes
    }


    override fun toString(): String {
        val text = StringBuilder("Hours[")
        for (i in HOURS.indices) {
            if (HOURS[i] and this.hours != 0) {
                text.append(i).append(",")
            }
        }
        // Drops the comma after the last listed hour.
        if (text[text.length - 1] == ',') text.deleteCharAt(text.length - 1)
        text.append("]")
        return text.toString()
    }

    @Retention(AnnotationRetention.SOURCE)
    annotation class Hours

    @Retention(AnnotationRetention.SOURCE)
    annotation class WeekDays

    enum class RestrictionOption(private val text: Int): EnumAdapter.Item{
        NO_RESTRICTION(R.string.reminder_restriction_no_restriction),
        BEFORE_THE_MEAL(R.string.reminder_restriction_before_the_meal),
        DURING_THE_MEAL(R.string.reminder_restriction_during_the_meal),
        AFTER_THE_MEAL(R.string.reminder_restriction_after_the_meal);

        override fun getItemText(): Int = text
    }

    /**
     * In an hours mask, bit i stands for hour i (0 to 23). In a weekDays mask, bit i stands for
     * day i, from Monday = 0 to Sunday = 6. ALL_HOURS sets every bit.
     */
    companion object {
        /**
         * At hour 0
         */
        const val AT_HOUR_0 = 1 shl 0
        /**
         * At hour 1
         */
        const val AT_HOUR_1 = 1 shl 1
        /**
         * At hour 2
         */
        const val AT_HOUR_2 = 1 shl 2
        /**
         * At hour 3
         */
        const val AT_HOUR_3 = 1 shl 3
        /**
         * At hour 4
         */
        const val AT_HOUR_4 = 1 shl 4
        /**
         * At hour 5
         */
        const val AT_HOUR_5 = 1 shl 5
        /**
         * At hour 6
         */
        const val AT_HOUR_6 = 1 shl 6
        /**
         * At hour 7
         */
        const val AT_HOUR_7 = 1 shl 7
        /**
         * At hour 8
         */
        const val AT_HOUR_8 = 1 shl 8
        /**
         * At hour 9
         */
        const val AT_HOUR_9 = 1 shl 9
        /**
         * At hour 10
         */
        const val AT_HOUR_10 = 1 shl 10
        /**
         * At hour 11
         */
        const val AT_HOUR_11 = 1 shl 11
        /**
         * At hour 12
         */
        const val AT_HOUR_12 = 1 shl 12
        /**
         * At hour 13
         */
        const val AT_HOUR_13 = 1 shl 13
        /**
         * At hour 14
         */
        const val AT_HOUR_14 = 1 shl 14
        /**
         * At hour 15
         */
        const val AT_HOUR_15 = 1 shl 15
        /**
         * At hour 16
         */
        const val AT_HOUR_16 = 1 shl 16
        /**
         * At hour 17
         */
        const val AT_HOUR_17 = 1 shl 17
        /**
         * At hour 18
         */
        const val AT_HOUR_18 = 1 shl 18
        /**
         * At hour 19
         */
        const val AT_HOUR_19 = 1 shl 19
        /**
         * At hour 20
         */
        const val AT_HOUR_20 = 1 shl 20
        /**
         * At hour 21
         */
        const val AT_HOUR_21 = 1 shl 21
        /**
         * At hour 22
         */
        const val AT_HOUR_22 = 1 shl 22
        /**
         * At hour 23
         */
        const val AT_HOUR_23 = 1 shl 23
        /**
         * At hour 0 until 23
         */
        const val ALL_HOURS = -0x1

        /**
         * Build an [Interval.AT_HOUR_0,Interval.AT_HOUR_1, ... ,Interval.AT_HOUR_23] `int` value
         *
         * @param cal the input calendar
         * @return build hour
         * @Throw IllegalArgumentException if `calendar` is `null`
         */
        fun hourFrom(cal: Calendar): Int {
            // HOUR_OF_DAY runs from 0 to 23, so it indexes HOURS directly.
            val hour = cal[Calendar.HOUR_OF_DAY]
            return HOURS[hour]
        }

        fun localTimeToBitFlag(localTime: LocalTime): Int{
            return HOURS[localTime.hour]
        }

        /**
         * Matches exact values only. A mask holding more than one hour returns null.
         */
        fun timeBitflagToLocalTime(timeFlag: Int): LocalTime?{
            for (i in HOURS.indices) {
                if (timeFlag == HOURS[i]) {
                    return LocalTime.of(i,0)
                }
            }
            return null
        }
        /**
         * HOURS[i] equals 1 shl i. The index-to-bit loops in this class rely on that order.
         */
        val HOURS = intArrayOf(
            AT_HOUR_0,
            AT_HOUR_1,
            AT_HOUR_2,
            AT_HOUR_3,
            AT_HOUR_4,
            AT_HOUR_5,
            AT_HOUR_6,
            AT_HOUR_7,
            AT_HOUR_8,
            AT_HOUR_9,
            AT_HOUR_10,
            AT_HOUR_11,
            AT_HOUR_12,
            AT_HOUR_13,
            AT_HOUR_14,
            AT_HOUR_15,
            AT_HOUR_16,
            AT_HOUR_17,
            AT_HOUR_18,
            AT_HOUR_19,
            AT_HOUR_20,
            AT_HOUR_21,
            AT_HOUR_22,
            AT_HOUR_23
        )

        /**
         * On monday
         */
        const val ON_MONDAY = 1 shl 0
        /**
         * On tuesday
         */
        const val ON_TUESDAY = 1 shl 1
        /**
         * On wednesday
         */
        const val ON_WEDNESDAY = 1 shl 2
        /**
         * On thursday
         */
        const val ON_THURSDAY = 1 shl 3
        /**
         * On friday
         */
        const val ON_FRIDAY = 1 shl 4
        /**
         * On saturday
         */
        const val ON_SATURDAY = 1 shl 5
        /**
         * On sunday
         */
        const val ON_SUNDAY = 1 shl 6
        /**
         * On all days of the week
         */
        const val ALL_WEEKDAYS = 0xFF

        /**
         * Build an [Interval.ON_MONDAY,Interval.ON_TUESDAY, ... ,Interval.ON_SUNDAY] `int`
         * value
         *
         * @param cal the input calendar
         * @return build weekday
         * @Throw IllegalArgumentException if `calendar` is `null`
         */
        fun weekdayFrom(cal: Calendar): Int {
            val selectedDay = weekdayIdxFrom(cal)
            return WEEKDAYS[selectedDay]
        }

        /**
         * Maps Calendar's Sunday-first DAY_OF_WEEK constants to the Monday-first index used by
         * WEEKDAYS.
         */
        fun weekdayIdxFrom(cal: Calendar): Int {
            val selectedDay: Int
            val day = cal[Calendar.DAY_OF_WEEK]
            selectedDay = when (day) {
                Calendar.MONDAY -> 0
                Calendar.TUESDAY -> 1
                Calendar.WEDNESDAY -> 2
                Calendar.THURSDAY -> 3
                Calendar.FRIDAY -> 4
                Calendar.SATURDAY -> 5
                Calendar.SUNDAY -> 6
                else ->                     // Nunca vai acontecer
                    6
            }
            return selectedDay
        }

        val WEEKDAYS = intArrayOf(
            ON_MONDAY,
            ON_TUESDAY,
            ON_WEDNESDAY,
            ON_THURSDAY,
            ON_FRIDAY,
            ON_SATURDAY,
            ON_SUNDAY
        )

        @JvmField
        val CREATOR: Parcelable.Creator<Interval> = object : Parcelable.Creator<Interval> {
            // Reads the fields in exactly the order writeToParcel writes them. The dosage comes
            // after an int flag: 1 followed by the value, or 0 with nothing after it.
            override fun createFromParcel(source: Parcel): Interval {
                return Interval(
                    source.readLong(),
                    source.readLong(),
                    source.readInt(),
                    source.readInt(),
                    RestrictionOption.valueOf(source.readString()!!),
                    if (source.readInt() != 0) source.readDouble() else null,
                    source.readString()!!
                )
            }

            override fun newArray(size: Int): Array<Interval?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The field order must stay in step with CREATOR. restrictionOption is stored by its enum
     * name, so renaming a constant breaks the reading of parcels written before the rename.
     */
    override fun writeToParcel(dest: Parcel, flags: Int)  {
        dest.writeLong(startDate)
        dest.writeLong(endDate)
        dest.writeInt(hours)
        dest.writeInt(weekDays)
        dest.writeString(restrictionOption.name)
        dosage?.let {
            dest.writeInt(1)
            dest.writeDouble(it)
        } ?: dest.writeInt(0)
        dest.writeString(dosageUnit)
    }


}
