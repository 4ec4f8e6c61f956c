/*
 * Stores a once-a-day reminder whose hour comes from a preset Option or from a manual hour
 * bitmask, kept in the base hours and weekDays. Every setter sets weekDays to all days. Equality
 * and parceling depend on option, with parceling also keeping hours and weekDays.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.planner.domain

import android.os.Parcel
import android.os.Parcelable
import norlator.mobile.wub.de.apothekeelixier.ui.commons.EnumAdapter
import mobile.wub.de.StBartholomaeusApotheke.R
import org.threeten.bp.LocalTime

data class IntervalDaily(
    var option: Option
): Interval()  {

    constructor(): this(Option.MORNING)

    /**
     * this() first applies MORNING through init; the manual hours then replace it and switch
     * option to MANUAL.
     */
    constructor(hours: Int): this() {
        setManualOption(hours)
    }

    /**
     * Gives the index of the lowest set hour bit, so AT_HOUR_8 or AT_HOUR_18 gives 8; an empty
     * mask also gives 0.
     */
    val hourOfDay: Int
        get() {
            for (i in HOURS.indices){
                if (HOURS[i] and hours != 0) {
                    return i
                }
            }
            return 0
        }


    fun setHourOption(option: Option) {
        // MANUAL has only a 0 placeholder hour, so it cannot be applied as a preset.
        if (option == Option.MANUAL) {
            throw IllegalArgumentException("No hour specified for manual input!")
        }
        this.option = option
        weekDays = Interval.ALL_WEEKDAYS
        hours = this.option.hour
    }

    fun setManualOption(hours: Int) {
        this.option = Option.MANUAL
        weekDays = Interval.ALL_WEEKDAYS
        this.hours = hours
    }

    fun setMaualAtLocalTime(localTime: LocalTime){
        this.option = Option.MANUAL
        weekDays = Interval.ALL_WEEKDAYS
        this.hours = Interval.HOURS[localTime.hour]
    }

    init {
        // When MANUAL is passed directly, hours and weekDays keep the base default of 0 until a
        // setter or the parcel fills them.
        if (option != Option.MANUAL) {
            setHourOption(option)
        }
    }

    enum class Option(val text: Int, val hour: Int): EnumAdapter.Item {
        MORNING(R.string.interval_daily_morning, Interval.AT_HOUR_8),
        MIDDAY(R.string.interval_daily_midday, Interval.AT_HOUR_13),
        EVENING(R.string.interval_daily_evening, Interval.AT_HOUR_18),
        NIGHT(R.string.interval_daily_night, Interval.AT_HOUR_22),
        MANUAL(R.string.interval_daily_manual, 0/* placeholder */);


        override fun getItemText(): Int {
            return text
        }

        companion object {
            /**
             * Only an exact single preset flag matches; a combined mask or any other value falls
             * back to MANUAL.
             */
            fun forHour(hour: Int): Option? {
                for (option in values()) {
                    if (hour == option.hour) {
                        return option
                    }
                }
                return MANUAL
            }
        }
    }

    /**
     * Option, hours and weekDays are written, and CREATOR rebuilds from them alone, so dates and
     * dosage are not carried.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(option.name)
        dest.writeInt(hours)
        dest.writeInt(weekDays)
    }

    override fun equals(other: Any?): Boolean {
        // Only option is compared, so two MANUAL intervals at different hours are equal.
        return this === other || (other is IntervalDaily && this.option == other.option)
    }

    override fun hashCode(): Int {
        return option.hashCode()
    }

    override fun toString(): String {
        return "IntervalDaily(option=$option)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IntervalDaily> = object : Parcelable.Creator<IntervalDaily> {
            override fun createFromParcel(source: Parcel): IntervalDaily {
                // For a preset, init sets its hour first, and the parceled hours and weekDays,
                // read in write order, then overwrite it.
                return IntervalDaily(Option.valueOf(source.readString()!!)).apply {
                    hours = source.readInt()
                    weekDays = source.readInt()
                }
            }

            override fun newArray(size: Int): Array<IntervalDaily?> {
                return arrayOfNulls(size)
            }
        }
    }
}
