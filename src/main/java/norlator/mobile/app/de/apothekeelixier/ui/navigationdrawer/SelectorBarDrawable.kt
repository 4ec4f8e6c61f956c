package norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer

import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable

/**
 * Background for list entries: the surface colour, plus a bar of barWidth pixels in the accent
 * colour along the right edge while the entry is selected.
 */
class SelectorBarDrawable(accentColor: Int, surfaceColor: Int, barWidth: Int) : StateListDrawable() {

    init {
        val selected = LayerDrawable(arrayOf(
            ColorDrawable(surfaceColor),
            ColorBoundsDrawable(accentColor) { bounds ->
                Rect(bounds.right - barWidth, bounds.top, bounds.right, bounds.bottom)
            }
        ))
        addState(intArrayOf(android.R.attr.state_selected), selected)
        // Fallback for every unselected state; it must come after the selected state.
        addState(intArrayOf(), ColorDrawable(surfaceColor))
    }
}
