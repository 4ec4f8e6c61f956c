/*
 * Presents a date picker in a dialog, seeded from optional arguments set by newInstance: an
 * initial date that falls back to today, and optional lower and upper bounds. On OK the chosen
 * date goes to the target fragment, which must implement OnDateSetListener.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.errordialog

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import mobile.wub.de.StBartholomaeusApotheke.R
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import ui.extras.optionalArgument
import ui.extras.withArguments

class DatePickerFragment : DialogFragment() {

    companion object DatePickerFactory {
        fun newInstance(date: LocalDate? = null, minDate: LocalDate? = null, maxDate: LocalDate? = null): DatePickerFragment =
                DatePickerFragment().withArguments("DATE_KEY" to date,
                        "MIN_DATE_KEY" to minDate,
                        "MAX_DATE_KEY" to maxDate)
    }

    private var date by optionalArgument<LocalDate>("DATE_KEY")

    private val minDate by optionalArgument<LocalDate>("MIN_DATE_KEY")
    private val maxDate by optionalArgument<LocalDate>("MAX_DATE_KEY")

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Fails with an exception if no target fragment is set or if it does not implement the
        // listener.
        val listener = targetFragment as DatePickerDialog.OnDateSetListener

        var selectedDate = date ?: LocalDate.now()

        // Android's DatePicker months are zero-based, hence monthValue - 1, so March (3) is passed
        // as 2. A theme of 0 keeps the default dialog theme.
        val datePickerDialog = DatePickerDialog(activity!!,
                // the reminders theme is only applied in night mode
                when {
                    activity!!.resources.configuration.uiMode.and(Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES ->
                        R.style.RemindersDialog
                    else -> 0
                },
                null,
                selectedDate.year, selectedDate.monthValue - 1, selectedDate.dayOfMonth)

        datePickerDialog.datePicker.let { datePicker ->
            minDate?.let { min ->
                if (selectedDate.isBefore(min)) selectedDate = min
                // DatePicker bounds are in epoch milliseconds, so each bound is taken at the start
                // of its day in the device's time zone.
                datePicker.minDate = min.atStartOfDay().atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
            }
            maxDate?.let { max ->
                datePicker.maxDate = max
                        .atStartOfDay().atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
            }
        }

        datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok_label)) { _, _ ->
            listener.onDateSet(datePickerDialog.datePicker, datePickerDialog.datePicker.year, datePickerDialog.datePicker.month, datePickerDialog.datePicker.dayOfMonth)
            dismiss()
        }

        return datePickerDialog
    }
}
