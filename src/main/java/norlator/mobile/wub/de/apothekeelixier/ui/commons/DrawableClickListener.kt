package norlator.mobile.wub.de.apothekeelixier.ui.commons

import android.view.MotionEvent
import android.view.View
import android.widget.TextView

/**
 * Allows to register a click listener to clicks on a drawable within the TextView.
 *
 * For example, clicking to clear text that was typed into the TextView.
 */
class DrawableClickListener(private val onRightDrawableClicked: () -> Unit) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        val textView = view as TextView
        if (event.action == MotionEvent.ACTION_DOWN) {
            // Index 2 is the right compound drawable, so one must be set. The extra 100 px widens
            // the hit area leftward. For example, width 600 and a drawable 48 wide give start 452.
            val start = textView.width - textView.compoundDrawables[2].bounds.width() - 100
            val end = textView.width
            if (event.x >= start && event.x <= end) {
                onRightDrawableClicked()
                return true
            }
        }
        // Only a down press inside that strip is consumed. Every other touch passes on.
        return false
    }
}
