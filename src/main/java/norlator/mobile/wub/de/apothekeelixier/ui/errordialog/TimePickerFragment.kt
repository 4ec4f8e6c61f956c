/*
 * Shows a 24-hour time picker inside a styled alert dialog and, on OK, reports the chosen hour and
 * minute to the target fragment, which must implement OnTimeSetListener. The initial time comes
 * from the optional argument.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.errordialog

import android.app.Dialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.widget.TimePicker
import androidx.fragment.app.DialogFragment
import norlator.mobile.wub.de.apothekeelixier.utils.dialog.styledAlertDialogBuilder
import mobile.wub.de.StBartholomaeusApotheke.R
import org.threeten.bp.Duration
import org.threeten.bp.LocalTime
import ui.extras.optionalArgument
import ui.extras.withArguments

class TimePickerFragment : DialogFragment() {

    companion object TimePickerFactory {
        fun newInstance(time: LocalTime?): TimePickerFragment =
                TimePickerFragment().withArguments("TIME_KEY" to time)
    }

    private val time by optionalArgument<LocalTime>("TIME_KEY")

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val listener = targetFragment as TimePickerDialog.OnTimeSetListener

        // Without an argument the picker starts 15 minutes ahead. LocalTime wraps at midnight, so
        // 23:50 becomes 00:05.
        var selectedTime = time ?: LocalTime.now().plus(Duration.ofMinutes(15))

        val timePicker = TimePicker(activity).apply {
            setIs24HourView(true)
            currentHour = selectedTime.hour
            currentMinute = selectedTime.minute
        }

        return requireActivity().styledAlertDialogBuilder()
                .setTitle(R.string.timepicker_title)
                .setPositiveButton(R.string.ok_label) { _, _ ->
                    listener.onTimeSet(timePicker, timePicker.currentHour, timePicker.currentMinute)
                    dismiss()
                }
                .setView(timePicker)
                .create()
    }
}
