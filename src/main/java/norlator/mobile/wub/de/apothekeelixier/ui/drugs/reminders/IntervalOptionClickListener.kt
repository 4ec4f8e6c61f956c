package norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders

import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import norlator.mobile.app.de.apothekeelixier.ViewIds
import norlator.mobile.wub.de.apothekeelixier.modules.planner.domain.IntervalDaily
import org.threeten.bp.LocalTime
import mobile.wub.de.StBartholomaeusApotheke.R

/**
 * Triggers a picker dialog to be displayed when the parent is clicked
 *
 *
 * @param position The position of the parent on the list of part of day options.
 * @param allowNone Passed on to the picker dialog.
 * @param fragment The an instance of [ReminderDetailsFragment] to show the picker from.
 */
class IntervalOptionClickListener(
    private val position: Int,
    private val allowNone: Boolean,
    private val fragment: ReminderDetailsFragment
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Any view other than the four part-of-day labels maps to -1.
        val selectedOptionTextResource = when (view) {
            fragment.requireView().findViewById<TextView>(ViewIds.interval_morining) -> R.string.part_of_day_morgens
            fragment.requireView().findViewById<TextView>(ViewIds.interval_evening) -> R.string.part_of_day_evening
            fragment.requireView().findViewById<TextView>(ViewIds.interval_night) -> R.string.part_of_day_night
            fragment.requireView().findViewById<TextView>(ViewIds.interval_noon) -> R.string.part_of_day_midday
            else -> -1
        }

        val list = fragment.viewModel.dailyIntervals.map { it.value as IntervalDaily? }
        // position must be a valid index into the daily intervals. A null entry takes the default
        // branch below.
        val interval: IntervalDaily? = list[position]
        val pickerFragment: DialogFragment = if (interval != null) {

            val selectedIntervalOption = interval.restrictionOption
            val selectedTime = interval.selectedLocalHour
            // When no dosage is set, the picker starts at 1.
            val dosisSelected = interval.dosage?.toFloat() ?: 1f


            fragment.createPickerFragment(selectedOptionTextResource, allowNone, dosisSelected, selectedTime, selectedIntervalOption)
        } else {

            // Default hours by position: 0 gives 8, 1 gives 13, 2 gives 18, and any other position
            // gives 22.
            val defaultHour = when (position) {
                0 -> 8
                1 -> 13
                2 -> 18
                else -> 22
            }
            val defaultTime = LocalTime.of(defaultHour, 0)
            val dosisSelected = 1f

            fragment.createPickerFragment(selectedOptionTextResource, allowNone, dosisSelected, defaultTime)
        }

        // The request code is the position, so the target fragment can tell which part of day a
        // result belongs to.
        pickerFragment.setTargetFragment(fragment, position)
        // Requires the fragment to be attached. The !! throws when fragmentManager is null.
        pickerFragment.show(fragment.fragmentManager!!, null)

    }
}
