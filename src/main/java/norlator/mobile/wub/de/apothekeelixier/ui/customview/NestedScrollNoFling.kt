/*
 * Scroll container that moves only while the finger drags it.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.customview

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView
import kotlin.jvm.JvmOverloads

/**
 * A nestedScrollView that can't be flung.
 *
 */
class NestedScrollNoFling @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int= 0): NestedScrollView(context, attrs, defStyleAttr) {
    /**
     * Ignoring the velocity means no fling animation starts after the finger lifts.
     */
    override fun fling(velocityY: Int) { /*do nothing*/ }
}
