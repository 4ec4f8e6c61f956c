/*
 * Shows a single-wheel dialog whose rows come from one of four adapters, each chosen by a factory,
 * that map wheel positions to values and labels. A factory creates the fragment and sets its title
 * and adapter before it is shown. onViewCreated sizes and formats the wheel from that adapter.
 * Confirm sends the adapter's item at the current position to the first Callback found, tagged
 * with targetRequestCode, and close sends a cancel. Both then dismiss the dialog.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders.pickers

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.NumberPicker
import androidx.core.content.ContextCompat
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseDialogFragment
import norlator.mobile.wub.de.apothekeelixier.ui.commons.fixPickerFormatterBug
import norlator.mobile.wub.de.apothekeelixier.ui.commons.setDividerColor
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders.DosageFormatter
import kotlinx.android.synthetic.main.dialog_reminders_picker.*
import mobile.wub.de.StBartholomaeusApotheke.R
import org.threeten.bp.temporal.ChronoUnit
import org.threeten.bp.LocalTime

class RemindersDialogPicker : BaseDialogFragment(R.layout.dialog_reminders_picker) {
    /**
     * This is assigned only by the factories and not restored from a Bundle, so onViewCreated
     * treats an uninitialized adapter as a recreated instance.
     */
    private lateinit var adapter: ValueAdapter
    /**
     * A value of -1 means no title was given, so the layout's own title text is kept.
     */
    private var titleResId: Int = -1

    interface Callback {
        fun onItemPicked(code: Int, item: Any?)
        fun onCancel(code: Int)
    }

    /**
     * The parent fragment is checked first, then the target fragment, then the activity. If none
     * implements Callback, the result is dropped, but the dialog still dismisses.
     */
    private fun findCallback(): Callback? {
        return (parentFragment as? Callback) ?: (targetFragment as? Callback) ?: (activity as? Callback)
    }

    @Suppress("DEPRECATION")
    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The adapter is not part of the saved state, so the dialog does not outlive this instance
        dismissAllowingStateLoss()
    }

    @Suppress("DEPRECATION")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!::adapter.isInitialized) {
            // A restored instance has no adapter, since it is set only by the factories
            dismissAllowingStateLoss()
            return
        }
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        if (Build.VERSION.SDK_INT >= 29)
            // NumberPicker's textColor setter exists only from API 29, so older devices keep the
            // default color.
            numberPicker.textColor = ContextCompat.getColor(context!!, R.color.text_secondary)

        numberPicker.setFormatter(adapter)
        // The wheel runs over positions 0 to count-1, not over item values. getItem turns the
        // chosen position back into a value.
        numberPicker.setMinValue(0)
        numberPicker.setMaxValue(adapter.getCount() - 1)
        numberPicker.value = adapter.getSelectedIndex()

        closeButton.setOnClickListener {
            findCallback()?.onCancel(targetRequestCode)
            dismiss()
        }

        if (titleResId != -1) {
            title.setText(titleResId)
        }

        numberPicker.fixPickerFormatterBug()
        numberPicker.setDividerColor(resources.getColor(R.color.separator))
        themer.tintBackgrounds(confirmButton)
        confirmButton.setOnClickListener {
            // The item's type depends on the factory used: Int for int and plural pickers, Float
            // for float pickers, LocalTime for time pickers.
            val item = adapter.getItem(numberPicker.value)
            findCallback()?.onItemPicked(targetRequestCode, item)
            dismiss()
        }
    }

    /**
     * Subclasses define positions 0 to getCount()-1. format forwards to getLabel, so the wheel
     * shows each position's label.
     */
    private abstract class ValueAdapter : NumberPicker.Formatter {
        abstract fun getCount(): Int
        abstract fun getItem(position: Int): Any
        abstract fun getSelectedIndex(): Int
        abstract fun getLabel(position: Int): String

        override fun format(value: Int) = getLabel(value)

    }

    /**
     * Position p maps to min+p. For example, min 0, max 10 and initial 3 give 11 rows with index 3
     * selected. A null initial value selects min at index 0.
     */
    private class IntRangeAdapter(private val min: Int, private val max: Int, initialValue: Int?) : ValueAdapter() {

        private val initialValue: Int = initialValue ?: min

        override fun getCount() = max - min + 1
        /**
         * Any row whose value is 0 shows "--" instead of the number.
         */
        override fun getLabel(position: Int) = if (getItem(position) == 0) "--" else "${getItem(position)}"
        override fun getItem(position: Int) = min + position
        override fun getSelectedIndex() = initialValue - min

    }

    /**
     * Rows are the DOSAGE_VALUES entries in order, and a null initial value falls back to the
     * first entry.
     */
    private class FloatAdapter(initialValue: Float?, private val pluralHelper: DosageFormatter) : ValueAdapter() {
        private val initialValue: Float = initialValue ?: DOSAGE_VALUES[0]
        override fun getCount() = DOSAGE_VALUES.size
        override fun getItem(position: Int) = DOSAGE_VALUES[position]
        /**
         * This is an exact Float comparison; a value not in the list selects the first entry.
         */
        override fun getSelectedIndex(): Int = DOSAGE_VALUES.indexOfFirst { it == initialValue }.coerceAtLeast(0)
        override fun getLabel(position: Int): String {
            // Position 0 always shows "--", whatever its value. Other rows use formatFraction.
            return if (position == 0) "--" else pluralHelper.formatFraction(DOSAGE_VALUES[position])
        }
    }

    /**
     * One row per whole hour between the two times, both inclusive. For example, 06:30 to 22:15
     * truncates to 06:00 and 22:00, giving 17 rows. A selected 09:45 truncates to 09:00, giving
     * index 3, and a null selection gives index 0.
     */
    private class TimeRangeAdapter(minTime: LocalTime, maxTime: LocalTime, private val selectedTime: LocalTime?) : ValueAdapter() {
        private val minTime: LocalTime = minTime.truncatedTo(ChronoUnit.HOURS)
        private val maxTime: LocalTime = maxTime.truncatedTo(ChronoUnit.HOURS)

        private val hourCount = this.minTime.truncatedTo(ChronoUnit.HOURS).until(this.maxTime, ChronoUnit.HOURS) + 1

        override fun getCount(): Int = hourCount.toInt()
        /**
         * Items are LocalTime values on the hour, and labels use LocalTime.toString, for example
         * "09:00".
         */
        override fun getItem(position: Int): Any = minTime.plusHours(position.toLong())
        override fun getSelectedIndex(): Int = minTime.until(selectedTime?.truncatedTo(ChronoUnit.HOURS) ?: minTime, ChronoUnit.HOURS).toInt()
        override fun getLabel(position: Int) = getItem(position).toString()
    }

    /**
     * Works like IntRangeAdapter for positions and selection, but every row, including 0, is
     * labelled by formatHourInterval.
     */
    private class PluralRangeAdapter(
        private val min: Int,
        private val max: Int,
        initialValue: Int?,
        private val pluralHelper: DosageFormatter
    ) : ValueAdapter() {

        private val initialValue: Int = initialValue ?: min

        override fun getCount() = max - min + 1
        override fun getLabel(position: Int) = pluralHelper.formatHourInterval(getItem(position))
        override fun getItem(position: Int) = min + position
        override fun getSelectedIndex() = initialValue - min
    }

    /**
     * Each factory sets the title and adapter on a new instance. These live only in fields, so
     * they are lost if the system recreates the fragment.
     */
    companion object Factory {
        fun newIntInstance(titleResId: Int, min: Int, max: Int, initialValue: Int?): RemindersDialogPicker {
            return RemindersDialogPicker().apply {
                this.titleResId = titleResId
                adapter = IntRangeAdapter(min, max, initialValue)
            }
        }

        /**
         * The confirmed item is a LocalTime on the hour.
         */
        fun newTimeInstance(titleResId: Int, minTime: LocalTime, maxTime: LocalTime, selectedTime: LocalTime?): RemindersDialogPicker {
            return RemindersDialogPicker().apply {
                this.titleResId = titleResId
                adapter = TimeRangeAdapter(minTime, maxTime, selectedTime)
            }
        }

        fun newPluralInstance(
            titleResId: Int,
            min: Int,
            max: Int,
            initialValue: Int?,
            pluralHelper: DosageFormatter
        ): RemindersDialogPicker {
            return RemindersDialogPicker().apply {
                this.titleResId = titleResId
                adapter = PluralRangeAdapter(min, max, initialValue, pluralHelper)
            }
        }

        /**
         * No bounds are taken, because the rows are fixed by DOSAGE_VALUES; the confirmed item is
         * a Float.
         */
        fun newFloatInstance(
            titleResId: Int,
            initialValue: Float?,
            pluralHelper: DosageFormatter
        ): RemindersDialogPicker {
            return RemindersDialogPicker().apply {
                this.titleResId = titleResId
                adapter = FloatAdapter(initialValue, pluralHelper)
            }
        }
    }
}
