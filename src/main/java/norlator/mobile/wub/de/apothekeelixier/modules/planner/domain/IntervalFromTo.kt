/*
 * Turns a daily window from startHour to endHour into the base hours bitmask, setting one bit
 * every intervalInHours hours plus the end hour. init fills the mask on construction, so after a
 * field changes, fillHours must be called again. Parceling keeps only the three ints and rebuilds
 * the mask through the constructor.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.planner.domain

import android.os.Parcel
import android.os.Parcelable
import org.threeten.bp.LocalTime

class IntervalFromTo(
    var startHour: Int = 8,
    var endHour: Int = 20,
    var intervalInHours: Int = 1
): Interval() {

    init {
        fillHours()
    }

    fun fillHours(): IntervalFromTo {
        // Calculate the hours
        hours = 0

        // Minute 1 keeps a step that lands on endHour out of the loop, because the end hour is
        // added afterwards anyway. For example, 8, 20 and 4 give bits 8, 12, 16 and 20.
        var firstHour= LocalTime.of(startHour,1)
        val lastHour = LocalTime.of(endHour,0)

        // If startHour is later than endHour, the loop never runs and only the end bit is set.
        while (!firstHour.isAfter(lastHour)){
            this.hours = this.hours or Interval.localTimeToBitFlag(firstHour)
            val nextHour = firstHour.plusHours(intervalInHours.toLong())
            // Stops when a step wraps past midnight or intervalInHours is zero or negative;
            // otherwise the loop would never end.
            if (!nextHour.isAfter(firstHour)) break
            firstHour = nextHour
        }

        this.hours = this.hours or Interval.localTimeToBitFlag(lastHour)
        return this
    }

    fun locatStartHour(): LocalTime{
        return LocalTime.of(startHour,0)
    }

    fun localEndHour(): LocalTime{
        return LocalTime.of(endHour,0)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.startHour)
        dest.writeInt(this.endHour)
        dest.writeInt(this.intervalInHours)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IntervalFromTo> = object : Parcelable.Creator<IntervalFromTo> {
            override fun createFromParcel(source: Parcel): IntervalFromTo {
                return IntervalFromTo(source.readInt(), source.readInt(), source.readInt())
            }

            override fun newArray(size: Int): Array<IntervalFromTo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
