/*
 * Shows a dialog with three wheel pickers for a reminder: meal restriction, hour of day and dose.
 * Each picker gets a private formatter that sets its range and starting value from the fragment
 * arguments, renders each position as text, and later turns the current position back into a
 * value. newInstance packs those arguments and the delegated properties read them back. Confirm,
 * delete and toolbar navigation each notify the first callback found, along with
 * targetRequestCode, and then dismiss the dialog.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders.pickers

import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import norlator.mobile.app.de.apothekeelixier.ViewIds
import norlator.mobile.wub.de.apothekeelixier.modules.planner.domain.Interval
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseDialogFragment
import norlator.mobile.wub.de.apothekeelixier.ui.commons.dpToPx
import norlator.mobile.wub.de.apothekeelixier.ui.commons.fixPickerFormatterBug
import norlator.mobile.wub.de.apothekeelixier.ui.commons.setDividerColor
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders.DosageFormatter
import mobile.wub.de.StBartholomaeusApotheke.R
import org.threeten.bp.LocalTime
import org.threeten.bp.temporal.ChronoUnit
import ui.extras.argument
import ui.extras.optionalArgument
import ui.extras.withArguments

class ReminderPickerDialog : BaseDialogFragment(R.layout.dialog_not_fancy_picker) {

    /**
     * Read from the arguments written by newInstance; the hour and meal restriction may be absent,
     * and a titleRes of -1 keeps the layout's own title text.
     */
    private val titleRes by argument<Int>(TITLE_RES_KEY)
    private val isInTablets by argument<Boolean>(IS_IN_TABLETS_KEY)
    private val preSelectedQuantity by argument<Float>(PRE_SELECTED_QUANTITY_KEY)
    private val preSelectedHour by optionalArgument<LocalTime>(PRE_SELECTED_HOUR_KEY)
    private val preSelectedMealRestriction by optionalArgument<Interval.RestrictionOption>(
        PRE_SELECTED_MEAL_RESTRICTION_KEY
    )
    /**
     * Assigned in onViewCreated and read by completePicking; touching them before the view exists
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var restrictionAdapter: RestrictionFormatter
    private lateinit var hourOfDayAdapter: HourOfDayFormatter
    private lateinit var doseAdapter: DoseFormatter

    /**
     * The dialog window may be null, in which case the size is left unchanged.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.run {
            // Fixed width of 800dp, height wraps the content
            setLayout(requireContext().dpToPx(800), WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.run {
            requestFeature(Window.FEATURE_NO_TITLE)
        }
        requireView().findViewById<Toolbar>(ViewIds.toolbar).setNavigationOnClickListener {
            cancelPicking()
        }
        requireView().findViewById<ImageView>(ViewIds.deleteButton).setOnClickListener {
            deletePicking()
        }
        requireView().findViewById<AppCompatTextView>(ViewIds.confirmButton).setOnClickListener {
            completePicking()
        }
        if (titleRes != -1) {
            requireView().findViewById<TextView>(ViewIds.title).setText(titleRes)
        }
        // Restriction Picker
        val restrictionPicker =
            requireView().findViewById<NumberPicker>(ViewIds.numberPickerRestriction)
        restrictionAdapter = RestrictionFormatter(restrictionPicker, preSelectedMealRestriction)
        restrictionPicker.setFormatter(restrictionAdapter)
        // HourOfDay Picker
        val hourOfDayPicker = requireView().findViewById<NumberPicker>(ViewIds.numberPickerHourOfDay)
        hourOfDayAdapter = HourOfDayFormatter(
            hourOfDayPicker, preSelected = preSelectedHour
        )
        hourOfDayPicker.setFormatter(hourOfDayAdapter)
        // Dose Picker
        val dosePicker = requireView().findViewById<NumberPicker>(ViewIds.numberPickerDose)
        doseAdapter = DoseFormatter(dosePicker, isInTablets, preSelectedQuantity)
        dosePicker.setFormatter(doseAdapter)

        // The formatters are installed before this pass, so both helpers run on fully configured
        // pickers.
        arrayOf(
            requireView().findViewById<NumberPicker>(ViewIds.numberPickerRestriction),
            requireView().findViewById<NumberPicker>(ViewIds.numberPickerHourOfDay),
            requireView().findViewById<NumberPicker>(ViewIds.numberPickerDose)
        ).forEach { picker ->
            picker.fixPickerFormatterBug()
            picker.setDividerColor(resources.getColor(R.color.separator))
        }
        themer.tintBackgrounds(requireView().findViewById<AppCompatTextView>(ViewIds.confirmButton))
    }

    /**
     * Only the request code is passed, and the dialog is dismissed even when no callback is found.
     */
    private fun deletePicking() {
        getCallback()?.onDelete(
            targetRequestCode
        )
        dismiss()
    }

    private fun cancelPicking() {
        getCallback()?.onCancel(
            targetRequestCode
        )
        dismiss()
    }

    /**
     * Each value comes from the current wheel position through its formatter, so the time is
     * always on a whole hour.
     */
    private fun completePicking() {
        getCallback()?.onPickingCompleted(
            targetRequestCode,
            hourOfDayAdapter.getSelectedTime(),
            doseAdapter.getSelectedDose(),
            restrictionAdapter.getSelectedRestriction(),
            isInTablets
        )
        dismiss()
    }

    /**
     * The first match wins, checking the parent fragment, then the target fragment, then the
     * activity; if none implements FancyPickerCallback, null is returned and the result is
     * dropped.
     */
    private fun getCallback(): FancyPickerCallback? {
        return parentFragment as? FancyPickerCallback
            ?: targetFragment as? FancyPickerCallback
            ?: activity as? FancyPickerCallback
    }

    /**
     * The picker position equals the enum ordinal, so positions 0 to lastIndex map one-to-one onto
     * RestrictionOption.values(); a null option starts on the first constant.
     */
    private class RestrictionFormatter(
        private val picker: NumberPicker, option: Interval.RestrictionOption?
    ) : NumberPicker.Formatter {

        init {
            picker.minValue = 0
            picker.maxValue = Interval.RestrictionOption.values().lastIndex
            picker.value = option?.ordinal ?: 0
        }

        override fun format(value: Int) =
            picker.context.getString(Interval.RestrictionOption.values()[value].getItemText())

        fun getSelectedRestriction() = Interval.RestrictionOption.values()[picker.value]
    }

    /**
     * Each position is a count of hours after actualMinTime. With the defaults, 00:00 to
     * 23:59:59.999… truncate to 00:00 and 23:00, giving maxValue 23 and 24 entries.
     */
    private class HourOfDayFormatter(
        private val picker: NumberPicker,
        minTime: LocalTime = LocalTime.MIN,
        maxTime: LocalTime = LocalTime.MAX,
        preSelected: LocalTime?
    ) : NumberPicker.Formatter {
        /**
         * Truncating both bounds to whole hours keeps the hour differences and plusHours results
         * on exact hours.
         */
        private val actualMinTime = minTime.truncatedTo(ChronoUnit.HOURS)
        private val actualMaxTime = maxTime.truncatedTo(ChronoUnit.HOURS)
        private val preSelectedTime = preSelected ?: LocalTime.MIN

        init {
            picker.minValue = 0
            picker.maxValue = actualMinTime.truncatedTo(ChronoUnit.HOURS)
                .until(actualMaxTime, ChronoUnit.HOURS).toInt()
            // A preselected 14:35 truncates to 14:00, giving position 14; no preselection falls
            // back to 00:00, position 0.
            picker.value = actualMinTime.until(
                preSelectedTime.truncatedTo(ChronoUnit.HOURS) ?: actualMinTime,
                ChronoUnit.HOURS
            ).toInt()
        }

        /**
         * LocalTime.toString prints hour and minute only when seconds are zero, so position 14
         * shows "14:00".
         */
        override fun format(value: Int): String {
            return (actualMinTime.plusHours(value.toLong())).toString()
        }

        fun getSelectedTime(): LocalTime {
            return actualMinTime.plusHours(picker.value.toLong())
        }
    }

    /**
     * Positions index DoseValues.all(), and the same list is used for the range, the labels and
     * the returned dose.
     */
    private class DoseFormatter(
        private val picker: NumberPicker,
        private val inTablets: Boolean,
        preSelectedQuantity: Float
    ) : NumberPicker.Formatter {

        private val dosageFormatter = DosageFormatter(picker.context)

        init {
            picker.minValue = 0
            picker.maxValue = DoseValues.all().lastIndex
            // Matching uses exact Float equality; a quantity not in the list makes indexOfFirst
            // return -1, which is raised to 0, the first dose.
            picker.value = DoseValues.all().indexOfFirst { value -> value == preSelectedQuantity }
                .coerceAtLeast(0)
        }

        /**
         * The label depends on inTablets, so the same dose can read differently for tablet and
         * non-tablet reminders.
         */
        override fun format(index: Int): String {
            return dosageFormatter.formatDosageWithFraction(
                DoseValues.all()[index], inTablets
            )
        }

        fun getSelectedDose(): Float {
            return DoseValues.all()[picker.value]
        }
    }

    /**
     * These keys link newInstance to the argument delegates, so renaming one side without the
     * other breaks the lookup.
     */
    companion object {
        private const val TITLE_RES_KEY = "TITLE_RES_KEY"
        private const val IS_IN_TABLETS_KEY = "IS_IN_TABLETS_KEY"
        private const val PRE_SELECTED_QUANTITY_KEY = "PRE_SELECTED_QUANTITY_KEY"
        private const val PRE_SELECTED_HOUR_KEY = "PRE_SELECTED_HOUR_KEY"
        private const val PRE_SELECTED_MEAL_RESTRICTION_KEY = "PRE_SELECTED_MEAL_RESTRICTION_KEY"

        /**
         * Pass -1 as titleRes to keep the default title, and pass null for hour or restriction to
         * start those pickers on their first position.
         */
        fun newInstance(
            titleRes: Int,
            inTablets: Boolean,
            preSelectedQuantity: Float,
            preSelectedHour: LocalTime?,
            preSelectedMealRestriction: Interval.RestrictionOption?
        ) = ReminderPickerDialog().withArguments(
            TITLE_RES_KEY to titleRes,
            IS_IN_TABLETS_KEY to inTablets,
            PRE_SELECTED_QUANTITY_KEY to preSelectedQuantity,
            PRE_SELECTED_HOUR_KEY to preSelectedHour,
            PRE_SELECTED_MEAL_RESTRICTION_KEY to preSelectedMealRestriction
        )
    }
}
