/*
 * Receives a picker's outcome keyed by the caller's target code: a completed time, dose and
 * restriction choice, a delete, or a cancel.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders.pickers

import norlator.mobile.wub.de.apothekeelixier.modules.planner.domain.Interval
import org.threeten.bp.LocalTime

interface FancyPickerCallback {

    fun onPickingCompleted(targetCode: Int, time: LocalTime, dose: Float, restriction: Interval.RestrictionOption, inTablets: Boolean)

    fun onDelete(targetCode: Int)

    fun onCancel(targetCode: Int)
}
