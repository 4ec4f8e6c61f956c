package norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import norlator.mobile.app.de.apothekeelixier.ViewIds
import norlator.mobile.wub.de.apothekeelixier.persistence.PackageUnits

/**
 * Updates the label of the dose picker when the selected value changes
 *
 * @param viewModel The an instance of [ReminderDetailsViewModel]
 * @param fragment The an instance of [fragment]
 */
class DosageTextObserver(private val viewModel: ReminderDetailsViewModel,
                         private val fragment: ReminderDetailsFragment,
                         view: View) : Observer<Float> {

    /**
     * A null dose shows "--". Otherwise the dose is formatted for the reminder's item, which is
     * converted with toSharedDrugItem on each change.
     */
    override fun onChanged(selectedDose: Float?) {
        fragment.hourByHourView.findViewById<TextView>(ViewIds.hourly_select_select_dosis).text = selectedDose?.let {
            fragment.pluralHelper.formatDosageWithFraction(it, PackageUnits.isPieceItem(viewModel.item.value))
        } ?: "--"
    }
}
