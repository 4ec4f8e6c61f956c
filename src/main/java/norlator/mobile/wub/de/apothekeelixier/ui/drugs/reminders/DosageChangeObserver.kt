package norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders

import androidx.lifecycle.Observer

/**
 * Updates the underlying data when the dosage of the reminder is changed
 *
 * @param viewModel The an instance of [ReminderDetailsViewModel]
 */
class DosageChangeObserver(private val viewModel: ReminderDetailsViewModel) : Observer<Float> {

    /**
     * Every dosage change, null included, makes the view model recompute its state.
     */
    override fun onChanged(dose: Float?) {
        viewModel.updateState()
    }
}
