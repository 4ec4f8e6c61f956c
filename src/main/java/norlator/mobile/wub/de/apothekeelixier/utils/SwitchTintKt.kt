/*
 * Recolours a SwitchCompat: the thumb and track each get a ColorStateList keyed on the enabled and
 * checked states. Both drawables are mutated before tinting.
 */
package norlator.mobile.wub.de.apothekeelixier.utils

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import mobile.wub.de.StBartholomaeusApotheke.R

/**
 *  BRIEF Sets color on the [SwitchCompat]'s thumb and track respectively.
 *
 *  RETURN None
 *
 *  NOTE The track gets a dimmed version of the color, and the background is removed.
 */
fun SwitchCompat.tintSwitch(
    @ColorInt color: Int,
    context: Context = this.context,
) {
    tintThumb(color, context)
    tintTrack(color, context)

    // Removes the background only after both tints are applied.
    background = null
}

/**
 * Keeps the red, green and blue channels and replaces any existing alpha with a fixed one.
 */
private fun dimmedColor(
    @ColorInt color: Int,
): Int {
    // Opacity value = 0.3 = 0.3 * 255 = 76.5
    return Color.argb(76, Color.red(color), Color.green(color), Color.blue(color))
}

private fun switchTrackTint(
    context: Context,
    @ColorInt color: Int,
): ColorStateList {
    val gray = dimmedColor(ContextCompat.getColor(context, R.color.widget_secondary))
    val checked = dimmedColor(color)

    // ColorStateList uses the first spec that matches, so a disabled switch stays gray even when
    // checked; the empty spec matches every other state.
    val states = arrayOf(
        intArrayOf(-android.R.attr.state_enabled),
        intArrayOf(android.R.attr.state_checked),
        intArrayOf(),
    )
    val colors = intArrayOf(
        gray,
        checked,
        gray,
    )

    return ColorStateList(states, colors)
}

private fun switchThumbTint(
    context: Context,
    @ColorInt color: Int,
): ColorStateList {
    val gray = ContextCompat.getColor(context, R.color.widget_deactivated)
    val state = ContextCompat.getColor(context, R.color.widget_secondary)

    val states = arrayOf(
        intArrayOf(-android.R.attr.state_enabled),
        intArrayOf(android.R.attr.state_checked),
        intArrayOf(),
    )
    // For the thumb, disabled maps to widget_secondary, checked to the given colour, and unchecked
    // to widget_deactivated.
    val colors = intArrayOf(
        state,
        color,
        gray,
    )

    return ColorStateList(states, colors)
}

private fun SwitchCompat.tintThumb(
    @ColorInt color: Int,
    context: Context,
) {
    // mutate gives this switch its own drawable state, so the tint doesn't spread to other views
    // that share the drawable. A null thumb is left untouched.
    thumbDrawable?.mutate()?.let { drawable ->
        DrawableCompat.setTintList(drawable, switchThumbTint(context, color))
        // The mutated drawable is assigned back so the switch uses the tinted instance.
        thumbDrawable = drawable
    }
}

private fun SwitchCompat.tintTrack(
    @ColorInt color: Int,
    context: Context,
) {
    trackDrawable?.mutate()?.let { drawable ->
        DrawableCompat.setTintList(drawable, switchTrackTint(context, color))
        trackDrawable = drawable
    }
}
