/*
 * Lays out one child inside a ring-shaped band of a circle whose center sits on the bottom middle
 * of the view, and clips drawing and touches to that band. onMeasure derives the ring geometry
 * from the parent's maximum width. onSizeChanged then fixes the center and rebuilds the clip path,
 * and draw and onTouchEvent use the resulting radii. Each step of level pushes the ring outward by
 * one ring width.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.customview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import norlator.mobile.app.de.apothekeelixier.Styleables
import java.security.InvalidParameterException

class CircleClippingLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ViewGroup(context, attrs, defStyleAttr) {
    var circleCenter = PointF()
    /**
     * Both stay -1 until onMeasure runs, and rebuildPaths reads them, so paths are only meaningful
     * after a measure pass.
     */
    var baseLevelCircleRadius = -1f
    var ringWidth = -1f
    var ringChildPlacementFactor = .5f
    var level = 0
    var outerRadiusToWidthRatio = 0f
    var innerRadiusToWidthRatio = 0f
    private var outerRadius = 0f
    private var innerRadius = 0f
    private val clipPath = Path()
    private val outerCirclePath = Path()

    init {
        val a = context.obtainStyledAttributes(attrs, Styleables.CircleClippingLayout)
        level = a.getInt(1, 0)
        outerRadiusToWidthRatio = a.getFloat(2, .5f)
        innerRadiusToWidthRatio = a.getFloat(0, .25f)
        ringChildPlacementFactor = a.getFloat(3, .5f)
        a.recycle()
    }

    protected fun rebuildPaths() {
        clipPath.reset()
        outerCirclePath.reset()
        // EVEN_ODD treats the inner disk, covered by both circles, as outside, so only the band
        // between the radii remains. With width 1000, ratios .5 and .25 and level 0, outer is 500
        // and inner is 250.
        clipPath.fillType = Path.FillType.EVEN_ODD
        outerRadius = baseLevelCircleRadius + level * ringWidth
        innerRadius = outerRadius - ringWidth
        // first element - outer circle that defines outer boundary
        clipPath.addCircle(circleCenter.x, circleCenter.y, outerRadius, Path.Direction.CW)
        outerCirclePath.set(clipPath)
        // second element - inner circle that defines inner boundary for ring like shape
        clipPath.addCircle(circleCenter.x, circleCenter.y, innerRadius, Path.Direction.CW)
    }

    override fun draw(canvas: Canvas) {
        canvas.save()
        // Anything outside the ring is cut off, and save/restore keeps this clip from affecting
        // later drawing on the canvas.
        canvas.clipPath(clipPath)
        super.draw(canvas)
        canvas.restore()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if (childCount == 0) {
            return
        }
        // Only a single child is supported, and a second child makes layout throw.
        if (childCount > 1) {
            throw IllegalStateException()
        }
        val child = getChildAt(0)
        val childHeight = child.measuredHeight
        val childWidth = child.measuredWidth
        val left = (circleCenter.x - childWidth / 2).toInt()
        // The child's vertical center lands ringWidth*(1-factor) below the top, so ringWidth 250
        // and factor .5 put it 125px down.
        val top = (ringWidth * (1.0 - ringChildPlacementFactor) - childHeight / 2).toInt()
        child.layout(left, top, left + childWidth, top + childHeight)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        // The given sizes are treated as the parent's maximum, so both modes must be AT_MOST.
        if (!(widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST)) {
            throw InvalidParameterException("Only AT_MOST measure spec is supported as we have to figure out parent max size, try wrap_content layout params")
        }
        baseLevelCircleRadius = outerRadiusToWidthRatio * widthSize
        ringWidth = (outerRadiusToWidthRatio - innerRadiusToWidthRatio) * widthSize
        val maxRadius = baseLevelCircleRadius + level * ringWidth
        // TODO but what about child margins?
        val measuredHeight = Math.min(heightSize, Math.ceil(maxRadius.toDouble()).toInt())
        val heightSpec = MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.AT_MOST)

        // TODO do we need to bother about circle in right corners?
        val measuredWidth = Math.min(widthSize, Math.ceil((2 * maxRadius).toDouble()).toInt())
        val widthSpec = MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.AT_MOST)
        measureChildren(widthSpec, heightSpec)
        setMeasuredDimension(measuredWidth, measuredHeight)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        circleCenter.x = w / 2f
        // Placing the center on the bottom edge shows only the upper half of the circle.
        circleCenter.y = h.toFloat()
        rebuildPaths()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val distance = Math.hypot((event.x - circleCenter.x).toDouble(), (event.y - circleCenter.y).toDouble())
        // Touches outside the band return false, so this view does not handle them.
        return if (distance < outerRadius && distance > innerRadius) super.onTouchEvent(event) else false
    }
}
