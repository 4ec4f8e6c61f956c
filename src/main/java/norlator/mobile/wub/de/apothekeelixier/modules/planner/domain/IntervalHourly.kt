/*
 * Models an hourly interval picked from a fixed set of options, where each option carries a packed
 * hours bitmask. At construction, init copies the chosen option's mask into the inherited hours
 * field and sets weekDays to 255. Parcelling stores only the option name. The creator rebuilds the
 * object through the constructor, so hours and weekDays are recomputed by init instead of being
 * read back.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.planner.domain

import android.os.Parcel
import android.os.Parcelable

import norlator.mobile.wub.de.apothekeelixier.ui.commons.EnumAdapter

import mobile.wub.de.StBartholomaeusApotheke.R

data class IntervalHourly
/**
 * Interval with "every hour" frequency.
 *
 * @param option Which hours should be set. Defaults to 6-20
 * @see Option
 */
    (
    var option: Option = Option.FROM_6_TO_20
) : Interval() {

    // Each mask ORs extra bit flags onto HOURS_FROM_8_TO_20; the base range is shared by every
    // option.
    enum class Option(private val text: Int, val hours: Int) : EnumAdapter.Item {
        FROM_6_TO_20(R.string.stundlich_6_20, HOURS_FROM_8_TO_20 or 0xc0),
        FROM_8_TO_20(R.string.stundlich_8_20, HOURS_FROM_8_TO_20),
        FROM_6_TO_22(R.string.stundlich_6_22, HOURS_FROM_8_TO_20 or 0xc0 or 0x200000 or 0x400000),
        FROM_8_TO_22(R.string.stundlich_8_22, HOURS_FROM_8_TO_20 or 0x200000 or 0x400000);

        override fun getItemText(): Int {
            return text
        }
    }

    // This runs only once, so assigning a new option later leaves hours unchanged.
    init {
        hours = option.hours
        weekDays = 255
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(option.name)
    }

    companion object {
        // one bit per hour, bits 8 to 20
        private const val HOURS_FROM_8_TO_20 = 0x1fff00

        @JvmField
        val CREATOR: Parcelable.Creator<IntervalHourly?> = object : Parcelable.Creator<IntervalHourly?> {
            override fun createFromParcel(source: Parcel): IntervalHourly {
                return IntervalHourly(Option.valueOf(source.readString()))
            }

            override fun newArray(size: Int): Array<IntervalHourly?> {
                return arrayOfNulls(size)
            }
        }
    }
}
