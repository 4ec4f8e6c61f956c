/*
 * Makes the first child of a vertical-or-horizontal layout a header and shows or hides the second
 * child whenever the layout is tapped. onFinishInflate binds the children and the optional state
 * icon, then applies the initial state. Every change of expaded runs applyExpandState, which shows
 * or hides the content, turns the icon and notifies the listener.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.customview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.transition.TransitionManager
import norlator.mobile.app.de.apothekeelixier.Styleables

class ExpandableItem
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    // The setter touches contentView, so it must not run before onFinishInflate has assigned it.
    // The setter runs even when the value is unchanged.
    var expaded = false
        set(value) {
            field = value
            applyExpandState()
        }

    lateinit var headerView: View
    lateinit var contentView: View
    var iconView: ImageView? = null
    var showAnimations = true
    var stateIconId = -1

    interface OnExpandStateChanged {
        fun expandStateChanged(isExpaded: Boolean)
    }

    var expandListener: OnExpandStateChanged? = null

    var attached = false

    init {
        setOnClickListener {
            expaded = !expaded
        }

        val styles = context.theme.obtainStyledAttributes(
                attrs,
                Styleables.ExpandableItem,
                defStyleAttr, 0)

        // -1 means no icon id, so findViewById finds nothing and the icon calls are skipped.
        stateIconId = styles.getResourceId(0, -1)
        showAnimations = styles.getBoolean(1, true)
        styles.recycle()
    }

    private fun updateIconRotation() {
        val iconView = iconView

        val toRotation = if (expaded) 180f else 0f

        // The animation runs only while attached, otherwise the rotation is applied at once.
        if (attached && showAnimations) {
            iconView?.animate()?.rotation(toRotation)?.start()
        } else {
            iconView?.rotation = toRotation
        }
    }

    private fun applyExpandState() {
        if (showAnimations) {
            // Animates the layout change of the whole view tree, not just this item.
            TransitionManager.beginDelayedTransition(rootView as ViewGroup)
        }

        contentView.visibility = if (expaded) View.VISIBLE else View.GONE

        updateIconRotation()

        // Also fires for the initial state applied in onFinishInflate.
        expandListener?.expandStateChanged(expaded)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attached = true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        attached = false
    }

    // The layout relies on child order: index 0 is the header and index 1 is the content.
    override fun onFinishInflate() {
        super.onFinishInflate()
        headerView = getChildAt(0)
        contentView = getChildAt(1)
        iconView = findViewById<ImageView>(stateIconId)
        applyExpandState()
    }
}
