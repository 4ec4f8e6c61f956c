package norlator.mobile.wub.de.apothekeelixier.ui.widgets

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat

/**
 * Two panes: the first child is the panel at the left edge, the second the content, which the
 * panel partly lies under. Opening slides the content right until the whole panel shows; closing
 * slides it back to its left margin.
 */
class SlidingPaneLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ViewGroup(context, attrs, defStyleAttr) {

    interface PanelSlideListener {
        /** slideOffset runs from 0 (closed) to 1 (open). */
        fun onPanelSlide(panel: View, slideOffset: Float)
        fun onPanelOpened(panel: View)
        fun onPanelClosed(panel: View)
    }

    /** Drawn over the content, stronger the further the panel is open; 0 draws nothing. */
    var sliderFadeColor: Int = 0

    /** Drawn over the panel, stronger the further it is covered; 0 draws nothing. */
    var coveredFadeColor: Int = 0

    private var shadowDrawable: Drawable? = null
    private var panelSlideListener: PanelSlideListener? = null
    private var slideOffset = 0f
    private var animator: ValueAnimator? = null

    private val panel: View? get() = getChildAt(0)
    private val content: View? get() = getChildAt(1)

    fun setPanelSlideListener(listener: PanelSlideListener?) {
        panelSlideListener = listener
    }

    /**
     * The shadow the panel casts on the content, drawn along the content's left edge.
     */
    fun setShadowResourceRight(resId: Int) {
        shadowDrawable = ContextCompat.getDrawable(context, resId)
        invalidate()
    }

    fun isOpen() = slideOffset == 1f

    fun openPane(): Boolean = slideTo(1f)

    fun closePane(): Boolean = slideTo(0f)

    /**
     * Before the first layout the offset is set at once; afterwards it is animated. Returns false
     * without a content pane.
     */
    private fun slideTo(target: Float): Boolean {
        content ?: return false
        animator?.cancel()
        if (!isLaidOut) {
            applyOffset(target)
            return true
        }
        animator = ValueAnimator.ofFloat(slideOffset, target).apply {
            addUpdateListener { applyOffset(it.animatedValue as Float) }
            start()
        }
        return true
    }

    private fun applyOffset(offset: Float) {
        val panelView = panel ?: return
        slideOffset = offset
        requestLayout()
        invalidate()
        panelSlideListener?.apply {
            onPanelSlide(panelView, offset)
            if (offset == 1f) onPanelOpened(panelView)
            if (offset == 0f) onPanelClosed(panelView)
        }
    }

    private fun slideRange(): Int {
        val panelView = panel ?: return 0
        val lp = content?.layoutParams as? MarginLayoutParams ?: return 0
        return maxOf(0, panelView.measuredWidth - lp.leftMargin)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        for (i in 0 until childCount) {
            measureChildWithMargins(getChildAt(i), widthMeasureSpec, 0, heightMeasureSpec, 0)
        }
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            getDefaultSize(suggestedMinimumHeight, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        panel?.let {
            val lp = it.layoutParams as MarginLayoutParams
            val left = paddingLeft + lp.leftMargin
            val top = paddingTop + lp.topMargin
            it.layout(left, top, left + it.measuredWidth, top + it.measuredHeight)
        }
        content?.let {
            val lp = it.layoutParams as MarginLayoutParams
            val left = paddingLeft + lp.leftMargin + (slideRange() * slideOffset).toInt()
            val top = paddingTop + lp.topMargin
            it.layout(left, top, left + it.measuredWidth, top + it.measuredHeight)
        }
    }

    override fun drawChild(canvas: Canvas, child: View, drawingTime: Long): Boolean {
        val result = super.drawChild(canvas, child, drawingTime)
        if (child == panel && coveredFadeColor != 0) {
            canvas.drawFaded(child, coveredFadeColor, 1f - slideOffset)
        } else if (child == content && sliderFadeColor != 0) {
            canvas.drawFaded(child, sliderFadeColor, slideOffset)
        }
        return result
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        val contentView = content ?: return
        shadowDrawable?.apply {
            setBounds(contentView.left - intrinsicWidth, contentView.top, contentView.left, contentView.bottom)
            draw(canvas)
        }
    }

    private fun Canvas.drawFaded(child: View, color: Int, amount: Float) {
        val alpha = (Color.alpha(color) * amount).toInt()
        save()
        clipRect(child.left, child.top, child.right, child.bottom)
        drawColor(Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color)))
        restore()
    }

    override fun generateDefaultLayoutParams(): LayoutParams =
        MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

    override fun generateLayoutParams(attrs: AttributeSet): LayoutParams = MarginLayoutParams(context, attrs)

    override fun generateLayoutParams(p: LayoutParams): LayoutParams = MarginLayoutParams(p)

    override fun checkLayoutParams(p: LayoutParams?) = p is MarginLayoutParams
}
