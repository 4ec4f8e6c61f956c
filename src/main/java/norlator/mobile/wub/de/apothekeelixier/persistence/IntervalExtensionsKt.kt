/*
 * Chainable helpers for interval conversion: each one changes the receiver and returns it.
 */
package norlator.mobile.wub.de.apothekeelixier.persistence

import norlator.mobile.wub.de.apothekeelixier.modules.planner.domain.Interval
import norlator.mobile.wub.de.apothekeelixier.modules.planner.domain.IntervalFromTo

fun <T : Interval> T.clearUnsupportedDosage(): T {
    if (dosageUnit == "Stück") dosage = null
    return this
}

fun <T : Interval> T.copyPieceDosage(other: Interval): T {
    // The dosage is copied only when the other interval's unit is "Stück"; otherwise the receiver
    // keeps its own.
    if (other.dosageUnit == "Stück") dosage = other.dosage
    return this
}

fun IntervalFromTo.setHourRange(startHour: Int, endHour: Int): IntervalFromTo {
    this.startHour = startHour
    this.endHour = endHour
    return this
}
