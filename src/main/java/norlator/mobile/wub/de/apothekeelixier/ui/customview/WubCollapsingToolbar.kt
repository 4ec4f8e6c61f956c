/*
 * Collapsing toolbar layout that inflates its own toolbar layout plus optional action-bar and
 * info-bar layouts named by attributes, then restyles them as the parent AppBarLayout scrolls. An
 * offset listener is added to the parent on attach and removed on detach. Each offset change or
 * layout pass recomputes a fraction of the scroll range; when it differs from the last value, the
 * info bar, the toolbar transparency and the icon tints are updated in that order.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.customview

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.MenuItemCompat
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import norlator.mobile.app.de.apothekeelixier.Styleables
import norlator.mobile.app.de.apothekeelixier.ViewIds
import mobile.wub.de.StBartholomaeusApotheke.R
import kotlin.jvm.JvmOverloads
import kotlin.math.max
import kotlin.math.min

class WubCollapsingToolbar @JvmOverloads constructor (context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        CollapsingToolbarLayout(context, attrs, defStyleAttr) {
    /**
     * Resolved on first use, which happens in init only after the layout containing the toolbar
     * has been inflated.
     */
    val customToolbar: Toolbar by lazy { findViewById<Toolbar>(ViewIds.toolbar) }
    /**
     * Starts below any possible fraction, which is clamped to zero or more, so the first
     * updateOffset always applies.
     */
    private var lastOffset = -1f
    private val iconDrawable: Drawable?
    private var collapsed = false
    private val offsetListener = AppBarLayout.OnOffsetChangedListener { _, _ -> updateOffset() }
    var themerToolbarContentColor: Int = Color.WHITE
    var baseTitleColor: Int = Color.WHITE
    init {
        val layoutInflater = LayoutInflater.from(context)
        val root = layoutInflater.inflate(R.layout.custom_wub_colapsing_toolbar, this, true)
        // Null unless the navigation icon is a LayerDrawable with an icon layer; only that layer
        // is tinted later.
        iconDrawable = (findViewById<Toolbar>(ViewIds.toolbar)?.navigationIcon as? LayerDrawable)?.findDrawableByLayerId(R.id.icon)
        val actionBarResourceId: Int
        val drugBarResourceId: Int
        context.obtainStyledAttributes(attrs, Styleables.WubCollapsingToolbar).apply{
            // Minus one marks a missing attribute, so the matching layout is inflated only when a
            // resource was given.
            actionBarResourceId = getResourceId(0, -1)
            drugBarResourceId = getResourceId(1, -1)
            // Title color that updateToolbarAlpha fades in as the fraction drops.
            baseTitleColor = getColor(2, Color.WHITE)
            recycle()
        }
        customToolbar.setTitleTextColor(Color.WHITE) //set the title color to white by default
        if (actionBarResourceId != -1) {
            layoutInflater.inflate(actionBarResourceId, root.findViewById(ViewIds.drug_action_bar), true)
        }
        if (drugBarResourceId != -1) {
            layoutInflater.inflate(drugBarResourceId, root.findViewById(ViewIds.drug_info_bar), true)

        }
    }

    /**
     * The info bar is fully opaque at fraction 1, fades with the fraction, and becomes invisible
     * at 0.
     */
    private fun updateInfoBar(offset: Float) {
        val infobarVisibility = if (offset > 0) View.VISIBLE else View.INVISIBLE
        findViewById<FrameLayout>(ViewIds.drug_info_bar)!!.apply{
            alpha = min(offset, 1f)
            visibility = infobarVisibility
        }
    }

    private fun colorWithAlpha(color: Int, alpha: Float) : Int{
        // Example: alpha 0.5 gives 127 (127.5 truncated), keeping the color's red, green and blue.
        return Color.argb((255 * alpha).toInt(), Color.red(color), Color.green(color), Color.blue(color))
    }

    private fun updateIconTint(offset: Float) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return
        // Tints change only when crossing fraction 1: reaching it sets the flag and paints white,
        // while leaving it clears the flag and restores themerToolbarContentColor; all other calls
        // return early.
        if (offset == 1f) {
            collapsed = true
        } else if (collapsed) {
            collapsed = false
        } else {
            return
        }
        arrayOf(iconDrawable, findViewById<Toolbar>(ViewIds.toolbar)?.overflowIcon)
                .filterNotNull()
                .forEach {
                    it.setColorFilter(if (collapsed) Color.WHITE else themerToolbarContentColor, PorterDuff.Mode.SRC_ATOP)
                }

        findViewById<Toolbar>(ViewIds.toolbar)?.menu?.apply {
            for (i in 0 until size()) {
                MenuItemCompat.setIconTintList(getItem(i), if(collapsed) ColorStateList.valueOf(Color.WHITE) else ColorStateList.valueOf(themerToolbarContentColor))
            }
        }
    }

    private fun getCollapseFraction(): Float {
        val layoutParams = appBar.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = layoutParams.behavior as AppBarLayout.Behavior?
        val currentOffset = behavior?.topAndBottomOffset ?: 0
        // The offset runs from 0 down to minus the scroll range; with a range of 200 and an offset
        // of -50, the result is 150/200 = 0.75, so 1 means fully expanded.
        val scrollRangeMinusOffset = max(currentOffset + appBar.totalScrollRange, 0)
        val scrollRange = appBar.totalScrollRange
        // A zero scroll range yields 0 instead of dividing by zero.
        return if (scrollRange > 0) {
            scrollRangeMinusOffset.toFloat() / scrollRange.toFloat()
        } else {
            0f
        }
    }

    private fun updateToolbarAlpha(offset: Float) {
        findViewById<Toolbar>(ViewIds.toolbar)?.background?.mutate()?.alpha = 0
        // The inverse fraction drives opacity: at 0.75, the title and background get alpha 63,
        // while the navigation icon's background layer gets 192.
        val inverseScrollX = 1-offset
        val alphaInt : Int = (255*inverseScrollX).toInt()
        findViewById<Toolbar>(ViewIds.toolbar)?.setTitleTextColor(colorWithAlpha(baseTitleColor, inverseScrollX))
        findViewById<Toolbar>(ViewIds.toolbar)?.background?.mutate()?.alpha = alphaInt
        (findViewById<Toolbar>(ViewIds.toolbar)?.navigationIcon as? LayerDrawable)?.findDrawableByLayerId(R.id.background)?.alpha = 255-alphaInt
    }

    private fun updateOffset() {
        val offset = getCollapseFraction()
        // Skips all view updates when the fraction is unchanged.
        if (offset == lastOffset) return
        lastOffset = offset

        updateInfoBar(offset)
        updateToolbarAlpha(offset)
        updateIconTint(offset)
    }

    /**
     * An unchecked cast, so a parent that is not an AppBarLayout throws when the listener is
     * registered or the fraction is read.
     */
    private val appBar: AppBarLayout
        get() = parent as AppBarLayout

    fun wrapAppBarHeight() {
        findViewById<ImageView>(ViewIds.toolbar_image).visibility = View.GONE
        (parent as? AppBarLayout)?.let{ appBarLayout ->
            appBarLayout.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // Reassigning the same params object makes the view apply the new WRAP_CONTENT height.
            appBarLayout.layoutParams = appBarLayout.layoutParams
        }
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        appBar.addOnOffsetChangedListener(offsetListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        appBar.removeOnOffsetChangedListener(offsetListener)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Recomputes after each layout so the styling matches the bar even before any scroll.
        updateOffset()
    }
}
