/*
 * Decodes a stored interval list from its string form, converts it into a new layout and reports
 * the outcome through two flags. convert chooses a path from the element types: a list of daily
 * intervals is sorted by hour with "Stück" dosages cleared, and a single hourly interval becomes a
 * from-to interval with fixed hours. encodeIntervals then serializes the result and returns null
 * until a conversion has stored one. Instances compare by id and raw data only.
 */
package norlator.mobile.wub.de.apothekeelixier.persistence

import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.modules.planner.domain.Interval
import norlator.mobile.wub.de.apothekeelixier.modules.planner.domain.IntervalDaily
import norlator.mobile.wub.de.apothekeelixier.modules.planner.domain.IntervalFromTo
import norlator.mobile.wub.de.apothekeelixier.modules.planner.domain.IntervalHourly
import norlator.mobile.wub.de.apothekeelixier.modules.planner.domain.IntervalManual

class IntervalListConverter(val id: Long, private val data: String) {
    companion object {
        /**
         * True only for a drug item whose package unit is "Stück"; a null item, another item type
         * or a null drug gives false.
         */
        fun isPieceItem(item: Item?): Boolean {
            return item?.let {
                it.itemType == Item.ItemType.DRUG && "Stück" == it.drug?.packageUnit
            } ?: false
        }
    }

    private val persister: GsonPersisterIntervalList.Companion = GsonPersisterIntervalList
    /**
     * Decoding runs in the constructor, and the !! throws NullPointerException there if the
     * decoder returns null for data.
     */
    private val intervals: MutableList<Interval> = persister.singleton.decodeIntervalsFromString(data)!!.toMutableList()
    private var convertedIntervals: List<Interval>? = null

    var unsupported = false; private set
    var converted = false; private set

    private fun convertDaily() {
        // More than four daily entries cannot be converted, so the list is flagged unsupported and
        // nothing is stored.
        if (intervals.size > 4)
            unsupported = true
        else {
            convertedIntervals =
                    intervals.filterIsInstance(IntervalDaily::class.java).sortedWith(HourComparator()).map { it.clearUnsupportedDosage() }
            converted = true
        }
    }

    private fun convertHourly() {
        // An empty list also reaches this check, because all() is true for an empty list, and is
        // flagged unsupported.
        if (intervals.size != 1) {
            unsupported = true
            return
        }

        converted = true
        // Each option sets a fixed start and end hour, e.g. FROM_6_TO_22 gives 6 and 22, and
        // fillHours then runs on each new interval.
        intervals.filterIsInstance(IntervalHourly::class.java).map {
            when (it.option) {
                IntervalHourly.Option.FROM_8_TO_20 -> IntervalFromTo().copyPieceDosage(it).setHourRange(8, 20)
                IntervalHourly.Option.FROM_8_TO_22 -> IntervalFromTo().copyPieceDosage(it).setHourRange(8, 22)
                IntervalHourly.Option.FROM_6_TO_20 -> IntervalFromTo().copyPieceDosage(it).setHourRange(6, 20)
                IntervalHourly.Option.FROM_6_TO_22 -> IntervalFromTo().copyPieceDosage(it).setHourRange(6, 22)
            }
        }.map { it.fillHours() }.let { convertedIntervals = it }
    }

    // Manual intervals are unsupported; only purely hourly or purely daily lists get converted.
    fun convert() {
        if (intervals.any { it is IntervalManual }) {
            unsupported = true
            return
        }

        // A list that mixes hourly and daily entries, or holds other types, matches neither branch
        // and leaves both flags false.
        if (intervals.all { it is IntervalHourly }) {
            convertHourly()
        } else if (intervals.all { it is IntervalDaily }) {
            convertDaily()
        }
    }

    fun encodeIntervals(): String? {
        // Returns null if convert was never called or did not convert.
        return convertedIntervals?.let {
            persister.singleton.encodeIntervalsToString(it)
        }
    }

    /**
     * The conversion state is not compared, so two converters of the same record stay equal before
     * and after convert.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IntervalListConverter) return false

        if (id != other.id) return false
        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + data.hashCode()
        return result
    }

    override fun toString(): String {
        return "ReminderConverter(id=$id, data=$data)"
    }

    private class HourComparator : Comparator<IntervalDaily> {
        override fun compare(o1: IntervalDaily, o2: IntervalDaily): Int {
            return compareValues(o1.selectedLocalHour, o2.selectedLocalHour)
        }
    }
}
