/*
 * Each touch asks the parent not to intercept only while the first child is taller than this
 * ScrollView; returning false still lets normal scrolling handle the event.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.customview

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView
import kotlin.jvm.JvmOverloads

class InnerScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int= 0):
        ScrollView(context, attrs, defStyleAttr) {
    init {
        setOnTouchListener { v, _ ->
            v.parent.requestDisallowInterceptTouchEvent(getChildAt(0)?.let { it.height> height } ?: false)
            false
        }
    }
}
