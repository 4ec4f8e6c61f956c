/*
 * A full-screen dialog where the user picks a reminder's time, dose and meal restriction on three
 * circular pickers and hands the choice to a callback. The values passed to the factory seed the
 * pickers in onViewCreated. Each picker gets an adapter that turns a position into a label, and
 * the public getters map the selected positions back through those same adapters. Confirm, cancel
 * and delete each look for a callback, pass targetRequestCode to it, and then dismiss. The getters
 * use view!!, so they work only while the dialog's view exists.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders.pickers

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import ui.extras.argument
import ui.extras.optionalArgument
import ui.extras.withArguments
import norlator.mobile.app.de.apothekeelixier.ViewIds
import norlator.mobile.wub.de.apothekeelixier.modules.planner.domain.Interval
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseDialogFragment
import norlator.mobile.wub.de.apothekeelixier.ui.customview.CircleAdapter
import norlator.mobile.wub.de.apothekeelixier.ui.customview.CircleClippingLayout
import norlator.mobile.wub.de.apothekeelixier.ui.customview.CirclePickerView
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders.DosageFormatter
import mobile.wub.de.StBartholomaeusApotheke.R
import org.threeten.bp.Duration
import org.threeten.bp.LocalTime
import org.threeten.bp.format.DateTimeFormatter
import kotlin.math.abs

class FancyPickerDialog : BaseDialogFragment(R.layout.dialog_fancy_picker) {

    /**
     * create stores the four values under these keys; hour and meal restriction may be null and
     * are read back with optionalArgument, so a missing value leaves that picker's default.
     */
    companion object Factory2 {

        // keys
        private const val IS_IN_TABLETS_KEY = "IS_IN_TABLETS_KEY"
        private const val PRE_SELECTED_QUANTITY_KEY = "PRE_SELECTED_QUANTITY_KEY"
        private const val PRE_SELECTED_HOUR_KEY = "PRE_SELECTED_HOUR_KEY"
        private const val PRE_SELECTED_MEAL_RESTRICTION_KEY = "PRE_SELECTED_MEAL_RESTRICTION_KEY"

        // factories
        fun create(
            isInTablets: Boolean,
            selectedQuantity: Float,
            selectedHour: LocalTime?,
            selectedMealRestriction: Interval.RestrictionOption?
        ): FancyPickerDialog =
            FancyPickerDialog().withArguments(
                IS_IN_TABLETS_KEY to isInTablets,
                PRE_SELECTED_QUANTITY_KEY to selectedQuantity,
                PRE_SELECTED_HOUR_KEY to selectedHour,
                PRE_SELECTED_MEAL_RESTRICTION_KEY to selectedMealRestriction
            )
    }

    private val isInTablets by argument<Boolean>(IS_IN_TABLETS_KEY)
    private val preSelectedQuantity by argument<Float>(PRE_SELECTED_QUANTITY_KEY)
    private val preSelectedHour by optionalArgument<LocalTime>(PRE_SELECTED_HOUR_KEY)
    private val preSelectedMealRestriction by optionalArgument<Interval.RestrictionOption>(PRE_SELECTED_MEAL_RESTRICTION_KEY)

    // adapters
    private lateinit var doseAdapter: DoseAdapter
    private lateinit var hourAdapter: HourAdapter
    private lateinit var restrictionAdapter: RestrictionAdapter

    override fun onStart() {
        super.onStart()

        // The window is stretched to full screen with a transparent background, so only the
        // layout's own shapes are drawn.
        dialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // init views
        requireView().findViewById<Toolbar>(ViewIds.toolbar).setNavigationOnClickListener {
            cancelPicking()
        }
        requireView().findViewById<ImageView>(ViewIds.closeButton).setOnClickListener {
            cancelPicking()
        }
        requireView().findViewById<ImageView>(ViewIds.deleteButton).setOnClickListener {
            deletePicking()
        }
        requireView().findViewById<CircleClippingLayout>(ViewIds.buttonConfirm).setOnClickListener {
            completePicking()
        }

        // create adapters
        doseAdapter = DoseAdapter(isInTablets, requireContext())
        // Position n shows 12:00 plus n hours, e.g. position 3 gives 15:00, and position 13 wraps
        // to 01:00 because LocalTime rolls over at midnight.
        hourAdapter = HourAdapter(LocalTime.of(12, 0), Duration.ofHours(1))
        restrictionAdapter = RestrictionAdapter(requireContext())

        // assign adapters
        requireView().findViewById<CirclePickerView>(ViewIds.hourSelector).circleAdapter =
            hourAdapter

        requireView().findViewById<CirclePickerView>(ViewIds.mealReleationSelector)
            .circleAdapter = restrictionAdapter
        requireView().findViewById<CirclePickerView>(ViewIds.doseSelector).circleAdapter =
            doseAdapter


        // apply theme
        themer.setClippingBackgrounds(
            requireView().findViewById<CircleClippingLayout>(ViewIds.buttonConfirm)
        )

        // select current position
        preSelectedHour?.let { time -> hourAdapter.localTime = time }

        // A quantity of zero or less keeps the dose picker's default position.
        if (preSelectedQuantity > 0f) {
            // The stored quantity may not be one of the offered doses, so each candidate's
            // distance to it is computed; with candidates 0.5 and 1.0, a stored 0.8 gives
            // distances 0.3 and 0.2, so 1.0 is selected.
            val diffs = DoseValues.values().map { abs(preSelectedQuantity - it) }

            // select nearest possible value
            val doseIdx = diffs.withIndex().minByOrNull { it.value }!!.index

            requireView().findViewById<CirclePickerView>(ViewIds.doseSelector)
                .selectedItem = doseIdx
        }

        // The ordinal works as a picker position because RestrictionAdapter lists
        // RestrictionOption.values() in declaration order.
        preSelectedMealRestriction?.let { restriction ->
            requireView().findViewById<CirclePickerView>(ViewIds.mealReleationSelector)
                .selectedItem = restriction.ordinal
        }
    }

    /**
     * Lookup order is parent fragment, then target fragment, then activity; if none implements
     * FancyPickerCallback, the dialog just dismisses and nothing is reported.
     */
    private fun findCallback(): FancyPickerCallback? =
        (parentFragment as? FancyPickerCallback)
            ?: (targetFragment as? FancyPickerCallback)
            ?: ((activity as? FancyPickerCallback))

    /**
     * The selection is read before dismiss(), while the picker views still exist.
     */
    private fun completePicking() {
        findCallback()?.onPickingCompleted(
            targetRequestCode,
            getSelectedHour(),
            getSelectedDose(),
            getSelectedMealRestriction(),
            isInTablets
        )

        dismiss()
    }

    private fun cancelPicking() {
        findCallback()?.onCancel(targetRequestCode)

        dismiss()
    }

    private fun deletePicking() {
        findCallback()?.onDelete(targetRequestCode)

        dismiss()
    }

    fun getSelectedDose(): Float {
        val doseIdx = view!!.findViewById<CirclePickerView>(ViewIds.doseSelector)
            .selectedItem
        // The position maps back through the same DoseAdapter.valueAt that produced the label, so
        // the returned dose matches what the user saw.
        return doseAdapter.valueAt(doseIdx)
    }

    fun getSelectedMealRestriction(): Interval.RestrictionOption =
        Interval.RestrictionOption.values()[view!!.findViewById<CirclePickerView>(
            ViewIds.mealReleationSelector
        ).selectedItem]

    fun getSelectedHour(): LocalTime {
        val hourIdx = view!!.findViewById<CirclePickerView>(ViewIds.hourSelector)
            .selectedItem
        // timeAt uses the same arithmetic as get, so the returned time equals the shown label;
        // once localTime has been set to a preselected hour, position 0 stands for that hour.
        return hourAdapter.timeAt(hourIdx)
    }

    private class HourAdapter(
        var localTime: LocalTime,
        private val delta: Duration
    ) : CircleAdapter {

        private val dateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm")

        override fun get(position: Int): String {
            val offset = delta.multipliedBy(position.toLong())
            val adjusted = localTime.plus(offset)

            return adjusted.format(dateTimeFormatter)
        }

        /**
         * An Int.MAX_VALUE size together with isInfinite lets the hour wheel scroll without end;
         * the labels repeat every 24 positions with a one-hour delta.
         */
        override fun getSize(): Int = Int.MAX_VALUE

        override fun isInfinite(): Boolean = true

        fun timeAt(position: Int): LocalTime {
            val offset = delta.multipliedBy(position.toLong())
            return localTime.plus(offset)
        }
    }

    private class RestrictionAdapter(
        private val ctx: Context
    ) :
        CircleAdapter {

        /**
         * infinite is never set to true here, so the restriction picker is a finite list of one
         * entry per option.
         */
        private var infinite: Boolean = false
        private val size: Int = Interval.RestrictionOption.values().size

        override fun get(position: Int): String {
            // A position outside values() throws; getItemText supplies a string resource that is
            // resolved through ctx.
            val res = Interval.RestrictionOption.values()[position].getItemText()
            return ctx.getString(res)
        }

        override fun getSize(): Int = size

        override fun isInfinite(): Boolean = infinite
    }

    private class DoseAdapter(
        private val inTablets: Boolean,
        private val ctx: Context
    ) : CircleAdapter {

        private var infinite: Boolean = false
        private val size: Int = DoseValues.values().size

        /**
         * Positions index DoseValues directly, so valid positions run from 0 to size minus one.
         */
        fun valueAt(position: Int): Float = DoseValues.values()[position]

        /**
         * The label is formatted with a fraction and uses the tablet flag passed in at
         * construction.
         */
        override fun get(position: Int): String =
            DosageFormatter(ctx).formatDosageWithFraction(valueAt(position), inTablets)

        override fun getSize(): Int = size

        override fun isInfinite(): Boolean = infinite
    }
}
