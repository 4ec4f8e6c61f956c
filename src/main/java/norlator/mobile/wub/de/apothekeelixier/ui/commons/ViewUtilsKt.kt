/*
 * Extension helpers for Android views, contexts and activities: unit conversion, drawing a view
 * into a bitmap, keyboard control, padding and visibility changes, NumberPicker tweaks through
 * reflection, and short vibrations. The keyboard helpers on View, Context and Fragment all lead
 * into the Activity versions, so they act only when the reachable context is an Activity. The
 * ConstraintLayout visibility variants animate through the parent and fall back to a plain
 * visibility change otherwise.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.commons

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.media.AudioAttributes
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.InputFilter
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.transition.TransitionManager

/**
 * Built once and shared by every vibrate call on API 26 and above.
 */
private val vibrationAttributes: AudioAttributes = AudioAttributes.Builder()
    .setUsage(AudioAttributes.USAGE_NOTIFICATION_EVENT).build()

fun Context.spToPx(sp: Int): Int {
    // The float result is truncated: at density 1.5, 3 dp is 4.5 px and becomes 4.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP, sp.toFloat(),
        resources.displayMetrics
    ).toInt()
}

fun Context.dpToPx(dp: Int): Int {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(),
        resources.displayMetrics
    ).toInt()
}

fun View.getBitmapFromView(): Bitmap {
    // Uses the view's current size, so the view must already be laid out; Bitmap.createBitmap
    // throws IllegalArgumentException when the width or height is 0.
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    draw(canvas)
    return bitmap
}

fun View.getHardcodedBitmapFromView(width: Int, height: Int): Bitmap {
    // Forcing EXACTLY specs and then laying out at the origin gives the view the requested size
    // before it is drawn, whatever its real layout is; 200 by 100 yields a 200 by 100 bitmap.
    measure(
        View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
    )
    layout(0, 0, width, height)
    return getBitmapFromView()
}

fun View.getDrawableCompat(@DrawableRes id: Int, theme: Resources.Theme = context.theme): Drawable? =
    context?.resources?.let { ResourcesCompat.getDrawable(it, id, theme) }

fun <T> FragmentManager.viewStatePagerAdapter(
    data: List<T>,
    factory: (T) -> Fragment
) = object : androidx.fragment.app.FragmentStatePagerAdapter(this) {
    override fun getCount(): Int {
        return data.size
    }

    override fun getItem(position: Int): androidx.fragment.app.Fragment {
        return factory(data[position])
    }
}

/**
 * Returns a list snapshot; children added or removed later are not reflected in it.
 */
fun ViewGroup.children() = (0 until childCount).map { getChildAt(it) }

fun Activity.hideKeyboard() {
    val inputMethodManager = getSystemService(Activity.INPUT_METHOD_SERVICE) as? InputMethodManager
    // Uses the decor view's window token, so the keyboard is hidden whichever view holds focus.
    inputMethodManager?.hideSoftInputFromWindow(
        window.decorView.windowToken,
        0
    )
}

fun Activity.showKeyboard(view: View) {
    val inputMethodManager =
        getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}

fun View.showKeyboard(view: View) {
    // Goes through Context.showKeyboard, which does nothing when the context is not an Activity.
    context?.showKeyboard(view)
}

fun Context.hideKeyboard() {
    (this as? Activity)?.hideKeyboard()
}

fun Context.showKeyboard(view: View) {
    (this as? Activity)?.showKeyboard(view)
}

fun View.hideKeyboard() {
    context?.hideKeyboard()
}

fun View.setPaddingLeft(left: Int) = setPadding(left, paddingTop, paddingRight, paddingBottom)

fun View.padding(left: Int = paddingLeft, top: Int = paddingTop, right: Int = paddingRight, bottom: Int = paddingBottom) =
    setPadding(left, top, right, bottom)

fun EditText.setMaxLength(length: Int) {
    // Replaces every existing input filter with this single length filter.
    filters = arrayOf<InputFilter>(InputFilter.LengthFilter(length))
}

fun NumberPicker.fixPickerFormatterBug() {
    try {
        // Reads the picker's private "mInputText" field and clears all of its input filters.
        val inputTextField = NumberPicker::class.java.getDeclaredField("mInputText")
        inputTextField.isAccessible = true
        val editText = inputTextField[this] as EditText
        editText.filters = emptyArray()
    } catch (ex: Exception) {
        // Reflection failed; the picker is left unchanged.
    }
}

fun NumberPicker.setDividerColor(color: Int) {
    try {
        // first throws NoSuchElementException when no field has this name, and the catch below
        // absorbs it.
        val selectionDivider = NumberPicker::class.java.declaredFields.first {
            it.name == "mSelectionDivider"
        }
        selectionDivider.isAccessible = true
        val pickerDrawable = selectionDivider[this] as Drawable
        // SRC_IN tints the divider drawable's shape with the given color.
        pickerDrawable.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
    } catch (ex: Exception) {
        // Reflection failed; the picker is left unchanged.
    }
}

fun View.setWidth(width: Int) {
    layoutParams?.apply {
        this.width = width
        // Assigning the params back makes the view request a new layout; nothing happens when the
        // view has no layout params.
        layoutParams = this
    }
}

fun View.setVisible(visible: Boolean) {
    // INVISIBLE still takes up layout space; use setVisibleOrGone to free it.
    visibility = if (visible) View.VISIBLE else View.INVISIBLE
}

fun View.setVisibleWithConstraints(visible: Boolean) {
    if (parent is ConstraintLayout) {
        // The transition must start before applyTo so that the constraint change is animated.
        TransitionManager.beginDelayedTransition(parent as ConstraintLayout)
        ConstraintSet().apply {
            // Copies the parent's current constraints and changes only this view's visibility,
            // keyed by its id.
            clone(parent as ConstraintLayout)
            setVisibility(id, if (visible) View.VISIBLE else View.INVISIBLE)
            applyTo(parent as ConstraintLayout)
        }
    } else {
        this.setVisible(visible)
    }
}

fun View.isVisible() = visibility == View.VISIBLE

fun View.setVisibleOrGone(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.setVisibleOrGoneWithConstraints(visible: Boolean) {
    if (parent is ConstraintLayout) {
        TransitionManager.beginDelayedTransition(parent as ConstraintLayout)
        ConstraintSet().apply {
            clone(parent as ConstraintLayout)
            setVisibility(id, if (visible) View.VISIBLE else View.GONE)
            applyTo(parent as ConstraintLayout)
        }
    } else {
        this.setVisibleOrGone(visible)
    }
}

/**
 * Same check as isVisible(): GONE and INVISIBLE both count as not visible.
 */
fun View.isVisibleOrGone() = visibility == View.VISIBLE

fun TextView.setTextOrHide(text: String?) {
    // Null and "" both hide the view; the text is set only when it will be shown, so a hidden view
    // keeps its old text.
    val isVisible = !text.isNullOrEmpty()
    setVisibleOrGone(isVisible)
    if (isVisible) {
        setText(text)
    }
}

fun Fragment.hideKeyboard() {
    activity?.hideKeyboard()
}

fun View.vibrate(times: Int = 1) {
    val pattern = VibrationPattern(times).pattern
    val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        vibrator?.let {
            // A repeat index of -1 plays the waveform once, without looping.
            it.vibrate(
                VibrationEffect.createWaveform(pattern, -1),
                vibrationAttributes
            )
        }
    } else {
        @Suppress("DEPRECATION")
        vibrator?.vibrate(pattern, -1)
    }
}
