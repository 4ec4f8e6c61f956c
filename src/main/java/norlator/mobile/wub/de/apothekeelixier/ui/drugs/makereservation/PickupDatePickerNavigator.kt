/*
 * Opens the reservation's date and time pickers as dialogs in the given fragment manager. Both
 * pickers target the first MakeReservationFragment found there, with request code 200, so that
 * fragment receives the choice. Both convert the due date into the device's default time zone
 * before building the picker.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation

import androidx.fragment.app.FragmentManager
import norlator.mobile.wub.de.apothekeelixier.commons.firstOf
import norlator.mobile.wub.de.apothekeelixier.ui.errordialog.DatePickerFragment
import norlator.mobile.wub.de.apothekeelixier.ui.errordialog.TimePickerFragment
import org.threeten.bp.DateTimeUtils
import org.threeten.bp.Duration
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import java.util.Date

class PickupDatePickerNavigator(private val fragmentManager: FragmentManager) {

    fun showDatePicker(dueDate: Date) {
        // The local date can differ from the UTC date; for example, 23:30 UTC in a zone two hours
        // ahead yields the next local day.
        val localDate =
                DateTimeUtils.toInstant(dueDate).atZone(ZoneId.systemDefault()).toLocalDate()
        val dialogFragment = DatePickerFragment.newInstance(
                localDate,
                LocalDate.now()
        )
        dialogFragment.setTargetFragment(fragmentManager.firstOf(MakeReservationFragment::class), 200)

        if (!dialogFragment.isAdded) {
            dialogFragment.show(fragmentManager, "datePickerFromPreorderNavigation")
        }
    }

    fun showTimePicker(dueDate: Date) {
        // Preselects half an hour after the due time, so 10:45 local opens the picker at 11:15;
        // only the time of day is kept, so 23:45 becomes 00:15.
        val dateTime = (DateTimeUtils
                .toInstant(dueDate)
                .plus(Duration.ofMinutes(30)))
                .atZone(ZoneId.systemDefault())
                .toLocalTime()
        val timePicker = TimePickerFragment.newInstance(dateTime)
        timePicker.setTargetFragment(fragmentManager.firstOf(MakeReservationFragment::class), 200)

        if (!timePicker.isAdded) {
            timePicker.show(fragmentManager, "timePickerFromPreorderNavigation")
        }
    }
}
