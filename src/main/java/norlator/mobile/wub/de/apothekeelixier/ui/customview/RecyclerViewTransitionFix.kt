package norlator.mobile.wub.de.apothekeelixier.ui.customview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.JvmOverloads

class RecyclerViewTransitionFix @JvmOverloads constructor (context: Context, attrs: AttributeSet? = null, defStyleAttr: Int= 0) : RecyclerView(context, attrs, defStyleAttr) {
    /**If the child is still attached to another parent, it is removed from that parent
     * before it is added to this view.
     */
    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams?) {
        // A view that still has a parent makes ViewGroup.addView throw IllegalStateException, so
        // it is detached first. A parent that is not a ViewGroup is left alone.
        child.parent?.let{ parent ->
            if (parent is ViewGroup) {
                (parent as ViewGroup).removeView(child)
            }
        }
        super.addView(child, index, params)
    }
}
