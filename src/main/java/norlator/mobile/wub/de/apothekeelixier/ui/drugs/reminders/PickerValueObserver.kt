package norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import norlator.mobile.app.de.apothekeelixier.ViewIds

/**
 * Updates the label on a number picker according to its positon.
 *
 * @param viewModel The an instance of [ReminderDetailsViewModel]
 * @param fragment The an instance of [fragment]
 */
class PickerValueObserver(private val viewModel: ReminderDetailsViewModel,
                          private val fragment: ReminderDetailsFragment,
                          view: View) : Observer<Int> {

    /**
     * A null position shows "--". The state is recomputed after the label is set, for every change
     * including null.
     */
    override fun onChanged(position: Int?) {

        fragment.requireView().findViewById<TextView>(ViewIds.package_picker_value).text = position?.let {

            fragment.pluralHelper.formatDosageWithFraction(position.toFloat(), true)
        } ?: "--"

        viewModel.updateState()
    }
}
