package norlator.mobile.wub.de.apothekeelixier.modules.planner.domain

import android.os.Parcel
import android.os.Parcelable

import norlator.mobile.wub.de.apothekeelixier.ui.commons.EnumAdapter

import java.util.Calendar

import kotlin.math.max
import kotlin.math.min

import mobile.wub.de.StBartholomaeusApotheke.R

data class IntervalManual
/**
 * Builds given amount of time notifications.
 * Daily: on all days of week, spread evenly between 08:00 and 20:00.
 * Weekly: at morning or evening, on weekdays starting from [today].
 *
 * @param numberOption       Amount of time
 * @param frequencyOption    Daily, Morning or Evening
 * @param today              Current date in an empty Calendar instance, used as determining starting weekday
 * @see NumberOption
 * @see FrequencyOption
 */
constructor(val numberOption: NumberOption = NumberOption._1x, val frequencyOption: FrequencyOption = FrequencyOption.WEEKLY_EVENINGS, val today: Calendar = Calendar.getInstance()) : Interval() {

    // this() first runs init with the defaults; the given packed values then overwrite what it
    // computed.
    constructor(hours: Int, weekdays: Int) : this() {
        this.hours = hours
        this.weekDays = weekdays
    }

    enum class NumberOption(private val text: Int, internal val numTimes: Int) : EnumAdapter.Item {
        _1x(R.string.interval_manual_1x, 1), _2x(R.string.interval_manual_2x, 2), _3x(R.string.interval_manual_3x, 3), _4x(R.string.interval_manual_4x, 4), _5x(R.string.interval_manual_5x, 5), _6x(R.string.interval_manual_6x, 6);

        override fun getItemText(): Int {
            return text
        }
    }

    enum class FrequencyOption(private val text: Int) : EnumAdapter.Item {
        DAILY(R.string.interval_manual_daily), WEEKLY_MORNINGS(R.string.interval_manual_weekly_mornings), WEEKLY_EVENINGS(R.string.interval_manual_weekly_evenings);

        override fun getItemText(): Int {
            return text
        }
    }

    // The passed Calendar itself is set to midnight, so the caller's instance changes too.
    init {
        today[Calendar.HOUR_OF_DAY] = 0
        today[Calendar.MINUTE] = 0
        today[Calendar.SECOND] = 0
        today[Calendar.MILLISECOND] = 0
        val weekdayIdx = Interval.Companion.weekdayIdxFrom(today)

        when (frequencyOption) {
            FrequencyOption.DAILY -> {
                // E.g. 3 times gives hours 8, 14 and 20, on every day.
                hours = generateHours(8, 20, numberOption.numTimes)
                weekDays = 255
            }
            FrequencyOption.WEEKLY_MORNINGS -> {
                // The hour comes from IntervalDaily; only the days vary with numberOption.
                hours = IntervalDaily.Option.MORNING.hour
                weekDays = generateWeekDays(weekdayIdx, numberOption.numTimes)
            }
            FrequencyOption.WEEKLY_EVENINGS -> {
                hours = IntervalDaily.Option.EVENING.hour
                weekDays = generateWeekDays(weekdayIdx, numberOption.numTimes)
            }
        }
    }

    // The options, the date and the packed hours and weekDays are written; they are read back
    // in this order.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(numberOption.name)
        parcel.writeString(frequencyOption.name)
        parcel.writeSerializable(today)
        parcel.writeInt(hours)
        parcel.writeInt(weekDays)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IntervalManual?> = object : Parcelable.Creator<IntervalManual?> {
            override fun createFromParcel(source: Parcel): IntervalManual {
                return IntervalManual(
                        // NumberOption
                        NumberOption.valueOf(source.readString()),  // FrequencyOption
                        FrequencyOption.valueOf(source.readString()),  // Calendar
                        source.readSerializable() as Calendar
                ).apply {
                    hours = source.readInt()
                    weekDays = source.readInt()
                }
            }

            override fun newArray(size: Int): Array<IntervalManual?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Map [hourFrom] - [hourTo] to hour of day and build given amount of times.
         *
         * @param hourFrom Start hour in base 24h clock
         * @param hourTo   End hour in base 24h clock
         * @param [numTimes]   Amount of times
         * @return Packed hours
         * @see NumberOption
         */
        fun generateHours(hourFrom: Int, hourTo: Int, numTimes: Int): Int {
            if (hourFrom < 0) {
                throw IllegalArgumentException("hourFrom < 0")
            }
            if (hourTo > 23) {
                throw IllegalArgumentException("hourTo > 23")
            }
            if (hourFrom >= hourTo) {
                throw IllegalArgumentException("hourFrom >= hourTo")
            }
            if (numTimes <= 0) {
                throw IllegalArgumentException("number <= 0")
            }

            var result = 0
            // Step preservation of 'distance x' -> 'distance between'
            val step = (hourTo - hourFrom).toFloat() / (max(min((hourTo - hourFrom).toFloat(), (numTimes - 1).toFloat()), 1f))

            for (timeIdx in 0 until numTimes) {
                // min keeps float rounding from passing hourTo; with more times than hours in the
                // span, extra indices repeat hourTo and the OR merges them.
                val index = min((hourFrom + timeIdx * step).toInt(), hourTo)
                result = result or HOURS[index]
            }
            return result
        }

        /**
         * Generate a combination of weekdays of length [numTimes] up to 7.
         * It doesn't start from monday though,
         * but from a given index [weekdayFrom] of the week.
         * All combined days are packed into an integer using bit-flags.
         *
         * @param weekdayFrom 1st Monday = 0;1st Tuesday = 1...
         * @param [numTimes]     How many weekdays to generate
         * @return A combination of weekdays packed into an integer using bit-flags.
         */
        fun generateWeekDays(weekdayFrom: Int, numTimes: Int): Int {

            if (weekdayFrom < 0 || weekdayFrom > WEEKDAYS.size) {
                throw IllegalArgumentException("weekdayIdx out of bounds: $weekdayFrom")
            }

            var result = 0
            // With more times than WEEKDAYS entries step becomes 1 and wrapped indices repeat, so
            // at most every day gets set. A numTimes of 0 or less skips the loop and returns 0.
            val step = WEEKDAYS.size.toFloat() / Math.min(WEEKDAYS.size.toFloat(), numTimes.toFloat())

            for (i in 0 until numTimes) {
                // Modulo wraps past the end of the week to its start. E.g. with seven entries,
                // from 5 with 3 times: step 7/3, indices 5, 0 (from 7.33), 2 (from 9.67).
                val idx = ((weekdayFrom + i * step).toInt()) % WEEKDAYS.size
                result = result or WEEKDAYS[idx]
            }
            return result
        }
    }
}
