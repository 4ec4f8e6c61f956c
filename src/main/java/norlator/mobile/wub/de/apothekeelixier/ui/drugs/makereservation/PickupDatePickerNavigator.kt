package norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation

import androidx.fragment.app.FragmentManager
import norlator.mobile.wub.de.apothekeelixier.commons.firstOf
import norlator.mobile.wub.de.apothekeelixier.ui.errordialog.DatePickerFragment
import norlator.mobile.wub.de.apothekeelixier.ui.errordialog.TimePickerFragment
import g.c.a.c_2
import g.c.a.e_2
import g.c.a.g_2
import g.c.a.n
import java.util.Date

class PickupDatePickerNavigator(private val fragmentManager: FragmentManager) {

    fun showDatePicker(dueDate: Date) {
        val localDate =
                c_2.a(dueDate).a(n.e()).e()
        val dialogFragment = DatePickerFragment.factory.newInstance(
                localDate,
                g_2.o()
        )
        // The result goes to the first MakeReservationFragment in this manager, with code 200 for
        // both pickers.
        dialogFragment.a(fragmentManager.firstOf(MakeReservationFragment::class), 200)

        // Shown under a fixed tag and skipped when the I() check is true.
        if (!dialogFragment.I()) {
            dialogFragment.a(fragmentManager, "datePickerFromPreorderNavigation")
        }
    }

    fun showTimePicker(dueDate: Date) {
        val dateTime = (c_2
                .a(dueDate)
                .plus(e_2.f(30)))
                .a(n.e())
                .g()
        val timePicker = TimePickerFragment.factory.newInstance(dateTime)
        timePicker.a(fragmentManager.firstOf(MakeReservationFragment::class), 200)

        if (!timePicker.I()) {
            // Uses its own tag, so the time picker and the date picker never share a tag.
            timePicker.a(fragmentManager, "timePickerFromPreorderNavigation")
        }
    }
}
