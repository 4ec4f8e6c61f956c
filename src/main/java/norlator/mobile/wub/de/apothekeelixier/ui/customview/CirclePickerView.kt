/*
 * Draws a ring of text labels and lets the user turn it by dragging, keeping one label selected at
 * the top of the ring. Its size comes from onMeasure, and onSizeChanged places the circle center
 * at the bottom middle of the view and builds the paths and rotation matrices that onDraw and
 * drawRing reuse on every frame. Drag gestures pass through gestureListener and angleDelta into
 * applyScroll. applyScroll changes scrollRotation and steps selectedItem whenever the rotation
 * passes half an item. On release, startSnapAnimation eases scrollRotation back to zero.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.customview

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import norlator.mobile.app.de.apothekeelixier.Styleables
import java.security.InvalidParameterException
import mobile.wub.de.StBartholomaeusApotheke.R

/**
 * Show labels on the ring.
 * Ring - thicker curved border.
 */
class CirclePickerView
@JvmOverloads
constructor(
        context: Context,
        attrs: AttributeSet? = null
) : View(context, attrs) {

    // Rotation in degrees of the ring away from the resting position of selectedItem. applyScroll
    // keeps it within plus or minus anglePerItem, and drawRing rotates the canvas by it.
    var scrollRotation = 0f
    protected var snapAnimator: ValueAnimator? = null
    var circleAdapter: CircleAdapter? = null

    var selectedItem = 0

    // Both stay -1 until onMeasure derives them from the measured width.
    var ringWidth = -1f
    var baseLevelCircleRadius = -1f

    val textPaint = TextPaint(TextPaint.ANTI_ALIAS_FLAG)
    var outerRadiusToWidthRatio = 0.5f
    var innerRadiusToWidthRatio = 0.25f

    var selectedTextPaint = TextPaint(TextPaint.ANTI_ALIAS_FLAG)
    var separatorPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    var edgePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    // Never shown on screen. It is only used to turn a text appearance style into paint settings.
    val styleLoadingTextView = TextView(context)

    /**
     * 0-based level. The bigger the level the further the arc from the center.
     */
    var level = 0

    var arcDrawable: Drawable

    /**
     * The fixed angle size of each element on the arc
     */
    var anglePerItem = 0f

    var separatorTopMargin = 0f
    var separatorBottomMargin = 0f

    // Set in onSizeChanged to the bottom middle of the view, so the visible part is the upper half
    // of the circle.
    protected val circleCenter = PointF(0f, 0f)

    protected val arcPath = Path()
    protected val textPath = Path()
    protected val outerEdge = Path()
    protected val innerEdge = Path()
    protected val separatorPathCenter = Path()
    protected val tempSeparatorPath = Path()

    private val outerBounds = RectF()
    private val innerBounds = RectF()
    private val textBounds = RectF()
    // Despite its name, this holds the circumference at middleRadius in pixels. angleDelta uses it
    // to turn swipe length into degrees.
    private var sweepAngle = -1f
    private var innerRadius = -1f
    private var outerRadius = -1f
    private var middleRadius = -1f

    // These are rotations about circleCenter by a full or a half anglePerItem. recalculateGeometry
    // rebuilds them, and drawRing uses them to step label and separator paths around the ring.
    protected val fullElementRightRotation = Matrix()
    protected val fullElementLeftRotation = Matrix()
    protected val halfElementRightRotation = Matrix()
    protected val halfElementLeftRotation = Matrix()
    private val tempTextPath = Path()

    init {
        setWillNotDraw(false)

        textPaint.color = Color.RED
        textPaint.textSize = 60f
        textPaint.textAlign = Paint.Align.CENTER

        edgePaint.style = Paint.Style.STROKE
        edgePaint.strokeCap = Paint.Cap.ROUND
        separatorPaint.strokeCap = Paint.Cap.ROUND
        separatorPaint.style = Paint.Style.STROKE
        selectedTextPaint.set(textPaint)
        selectedTextPaint.typeface = Typeface.DEFAULT_BOLD

        // Attributes are read by position in Styleables.CirclePickerView. The defaults apply when
        // an attribute is absent.
        val styles = context.obtainStyledAttributes(attrs, Styleables.CirclePickerView)
        level = styles.getInt(3, 0)
        arcDrawable = styles.getDrawable(1)
                ?: ColorDrawable(Color.GRAY)
        anglePerItem = styles.getFloat(0, 30f)

        edgePaint.color = styles.getColor(11, Color.BLACK)
        edgePaint.strokeWidth = styles.getDimension(12, 10f)
        separatorTopMargin = styles.getDimension(8, 20f)
        separatorBottomMargin = styles.getDimension(6, 20f)
        separatorPaint.color = styles.getColor(7, Color.BLACK)

        outerRadiusToWidthRatio = styles.getFloat(4, 0.5f)
        innerRadiusToWidthRatio = styles.getFloat(2, 0.25f)
        styleLoadingTextView.setTextAppearance(context, styles.getResourceId(10, R.style.AndroidH2Regular))
        textPaint.set(styleLoadingTextView.paint)
        styleLoadingTextView.setTextAppearance(context, styles.getResourceId(5, R.style.AndroidH2Bold))
        selectedTextPaint.set(styleLoadingTextView.paint)
        // Alignment is set again because the set calls above copy every setting from the TextView
        // paint, alignment included. Centered alignment places each label at the middle of its
        // arc.
        textPaint.textAlign = Paint.Align.CENTER
        selectedTextPaint.textAlign = Paint.Align.CENTER

        styles.recycle()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Each attach replaces the text colors loaded from the styles with the colors from the
        // color resources, keeping the rest of each paint.
        val disabledTextPaint = TextPaint(textPaint)
        disabledTextPaint.color = ContextCompat.getColor(context, R.color.text_secondary_disabled)
        textPaint.set(disabledTextPaint)

        val selectedTextPaint = TextPaint(selectedTextPaint)
        selectedTextPaint.color = ContextCompat.getColor(context, R.color.text_primary)
        this.selectedTextPaint.set(selectedTextPaint)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        snapAnimator?.cancel()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.save()
        // The clip is the even-odd ring between the outer and inner circles. The drawable
        // therefore fills only the ring, and only the inner half of the outer edge stroke shows.
        // The labels are drawn after restore, so they are not clipped.
        canvas.clipPath(arcPath)
        arcDrawable.draw(canvas)
        canvas.drawPath(outerEdge, edgePaint)
        canvas.restore()
        drawRing(canvas)
    }

    // With only AT_MOST allowed, the given sizes are upper bounds. For example, a width of 1000
    // with ratios 0.5 and 0.25 gives a base radius of 500 and a ring width of 250. At level 1 the
    // outer radius is 750, giving a height of min(max, 750) and a width of min(1000, 1500) = 1000.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val measuredWidthMode = MeasureSpec.getMode(widthMeasureSpec)
        val measuredWidthSize = MeasureSpec.getSize(widthMeasureSpec)
        val measuredHeightMode = MeasureSpec.getMode(heightMeasureSpec)
        val measuredHeightSize = MeasureSpec.getSize(heightMeasureSpec)

        if (measuredWidthMode != MeasureSpec.AT_MOST || measuredHeightMode != MeasureSpec.AT_MOST) {
            throw InvalidParameterException("Only AT_MOST measure spec is supported as we have to figure out parent max size, try wrap_content layout params")
        }

        baseLevelCircleRadius = measuredWidthSize * outerRadiusToWidthRatio
        ringWidth = measuredWidthSize * (outerRadiusToWidthRatio - innerRadiusToWidthRatio)
        val totalOuterRadius = (baseLevelCircleRadius + level * ringWidth).toDouble()
        val desiredHeight = Math.ceil(totalOuterRadius).toInt()
        val usedHeight = Math.min(measuredHeightSize, desiredHeight)
        val usedWidth = Math.min(measuredWidthSize, Math.ceil(totalOuterRadius * 2).toInt())

        setMeasuredDimension(usedWidth, usedHeight)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        circleCenter.x = w / 2f
        circleCenter.y = h.toFloat()
        // The geometry also depends on level, anglePerItem, the margins and the measured radii.
        // Changing them later has no effect on the paths until this runs again.
        recalculateGeometry()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val result = gestureDetector.onTouchEvent(event)
        // An ACTION_UP that the detector does not consume still snaps the ring back, and the event
        // counts as handled.
        if (!result && event.actionMasked == MotionEvent.ACTION_UP) {
            startSnapAnimation()
            return true
        }

        return result
    }

    protected fun startSnapAnimation() {
        snapAnimator?.cancel()

        val startValue = 1f
        snapAnimator = ValueAnimator.ofFloat(startValue, 0f).also {
            it.duration = 200
            // Each update multiplies scrollRotation by the current animated value, which falls
            // from 1 to 0 over 200 ms. The rotation shrinks toward zero and becomes 0 on the final
            // frame.
            it.addUpdateListener { animation: ValueAnimator ->
                scrollRotation *= animation.animatedValue as Float
                invalidate()
            }

            it.start()
        }
    }

    // For example, with anglePerItem 30, scrollRotation 10 and delta 40, the sum of 50 steps back
    // twice (to 20, then to -10), so selectedItem drops by 2. If selectedItem was already 0 in a
    // finite adapter, no step happens and the clamp below cuts 50 to 30.
    protected fun applyScroll(delta: Float) {
        snapAnimator?.cancel()
        val adapter = circleAdapter ?: return
        scrollRotation += delta
        while (scrollRotation > anglePerItem / 2 && (selectedItem > 0 || adapter.isInfinite)) {
            scrollRotation -= anglePerItem
            --selectedItem
        }

        while (scrollRotation < -anglePerItem / 2 && (selectedItem < adapter.size - 1 || adapter.isInfinite)) {
            scrollRotation += anglePerItem
            ++selectedItem
        }

        // At either end of a finite list, this lets the ring overshoot by at most one item before
        // the snap pulls it back.
        if (scrollRotation > anglePerItem) {
            scrollRotation = anglePerItem
        } else if (scrollRotation < -anglePerItem) {
            scrollRotation = -anglePerItem
        }

        invalidate()
    }

    private val gestureListener = object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean {
            val dx = e.x - circleCenter.x
            val dy = e.y - circleCenter.y

            val touchVector = PointF(dx, dy)

            // Returning false here makes the view refuse the gesture, so only touches inside the
            // ring start a scroll.
            return touchVector.length() < outerRadius && touchVector.length() >= innerRadius
        }

        // lastScrollEvent is the current pointer position, and the distances are the offsets
        // reported by GestureDetector.
        override fun onScroll(start: MotionEvent, lastScrollEvent: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            val swipeVector = PointF(distanceX, distanceY)

            val scrollStart = PointF(lastScrollEvent.x, lastScrollEvent.y)

            val delta = angleDelta(swipeVector, scrollStart)
            applyScroll(delta)

            return true
        }
    }

    // Must be declared after gestureListener, because properties initialize in order and the
    // detector needs the listener object.
    val gestureDetector = GestureDetector(context, gestureListener)

    // Turns a swipe into degrees by treating its straight length as arc length at middleRadius.
    // For example, a middle radius of 375 gives a circumference of about 2356, so a 100 px swipe
    // is about 15.3 degrees.
    fun angleDelta(vector: PointF, scrollStart: PointF): Float {
        val start = PointF(scrollStart.x - circleCenter.x, scrollStart.y - circleCenter.y)

        val end = PointF(start.x + vector.x, start.y + vector.y)
        // The sign comes from the 2D cross product of the center-relative start and end vectors,
        // so the direction of turning around the center decides it.
        val sign = if (start.x * end.y - start.y * end.x >= 0) -1f else 1f

        return sign * 360f / sweepAngle * vector.length()
    }

    // Each line of a multi-line label is drawn along the same arc, shifted by one line height per
    // line. The starting offset is plus or minus the descent, depending on whether the line count
    // is odd or even.
    private fun drawTextOnPath(canvas: Canvas, path: Path, adapter: CircleAdapter, index: Int, paint: TextPaint) {
        val text = adapter[index]

        val lines = text.lines()
        val lineHeight = -paint.fontMetrics.top + paint.fontMetrics.descent
        val baseline = if (lines.size % 2 == 0) -paint.fontMetrics.descent else +paint.fontMetrics.descent

        lines.forEachIndexed { i, line ->
            canvas.drawTextOnPath(line, path, 0f, baseline + lineHeight * i, paint)
        }
    }

    // The canvas is rotated once by scrollRotation, so every label and separator follows the drag
    // together.
    protected fun drawRing(canvas: Canvas) {
        canvas.save()
        canvas.rotate(scrollRotation, circleCenter.x, circleCenter.y)

        // draw selected text
        val adapter = circleAdapter ?: run {
            canvas.restore()
            return
        }
        drawTextOnPath(canvas, textPath, adapter, selectedItem, selectedTextPaint)

        // These act as angle budgets. With anglePerItem 30, 120 allows four labels on each side,
        // covering the upper half plus one item that can rotate into view.
        var halfAnglePerItemLeft = 90f + anglePerItem
        var halfAnglePerItemRight = 90f + anglePerItem

        // draw all elements to the left
        var selectedTextIndex = selectedItem
        tempTextPath.set(textPath)
        tempSeparatorPath.set(separatorPathCenter)
        tempSeparatorPath.transform(halfElementLeftRotation)
        // Separators start half an item off, so each one sits between two labels. With an infinite
        // adapter, the index passed to the adapter can go below zero.
        while (halfAnglePerItemLeft > 0 && (selectedTextIndex > 0 || adapter.isInfinite)) {
            halfAnglePerItemLeft -= anglePerItem
            selectedTextIndex--
            tempTextPath.transform(fullElementLeftRotation)
            drawTextOnPath(canvas, tempTextPath, adapter, selectedTextIndex, textPaint)

            canvas.drawPath(tempSeparatorPath, separatorPaint)
            tempSeparatorPath.transform(fullElementLeftRotation)
        }

        // draw all elements to the right
        tempTextPath.set(textPath)
        // The right side repeats the left pass from the centered paths. With an infinite adapter,
        // the index can go past size - 1.
        tempSeparatorPath.set(separatorPathCenter)
        tempSeparatorPath.transform(halfElementRightRotation)

        selectedTextIndex = selectedItem
        while (halfAnglePerItemRight > 0 && (selectedTextIndex < adapter.size - 1 || adapter.isInfinite)) {
            halfAnglePerItemRight -= anglePerItem
            selectedTextIndex++
            tempTextPath.transform(fullElementRightRotation)
            drawTextOnPath(canvas, tempTextPath, adapter, selectedTextIndex, textPaint)

            canvas.drawPath(tempSeparatorPath, separatorPaint)
            tempSeparatorPath.transform(fullElementRightRotation)
        }

        canvas.restore()
    }

    protected fun recalculateGeometry() {
        arcPath.reset()
        textPath.reset()
        outerEdge.reset()
        innerEdge.reset()
        separatorPathCenter.reset()
        fullElementRightRotation.reset()
        fullElementLeftRotation.reset()
        halfElementRightRotation.reset()
        halfElementLeftRotation.reset()

        // outer radius grows by one ring width per level
        outerRadius = baseLevelCircleRadius + ringWidth * level

        innerRadius = outerRadius - ringWidth
        middleRadius = (outerRadius + innerRadius) / 2f
        // Circumference at the middle of the ring, used by angleDelta.
        sweepAngle = 2f * Math.PI.toFloat() * middleRadius

        val circleCenterX = circleCenter.x
        val circleCenterY = circleCenter.y

        outerBounds.set(circleCenterX - outerRadius, circleCenterY - outerRadius, circleCenterX + outerRadius, circleCenterY + outerRadius)
        innerBounds.set(circleCenterX - innerRadius, circleCenterY - innerRadius, circleCenterX + innerRadius, circleCenterY + innerRadius)
        textBounds.set(circleCenterX - middleRadius, circleCenterY - middleRadius, circleCenterX + middleRadius, circleCenterY + middleRadius)
        fullElementLeftRotation.preRotate(-anglePerItem, circleCenterX, circleCenterY)
        fullElementRightRotation.preRotate(anglePerItem, circleCenterX, circleCenterY)

        halfElementLeftRotation.preRotate(-anglePerItem / 2f, circleCenterX, circleCenterY)
        halfElementRightRotation.preRotate(anglePerItem / 2f, circleCenterX, circleCenterY)

        // The arc starts half an item before 270 degrees, which is straight up, so the selected
        // label is centered at the top.
        textPath.addArc(textBounds, 270f - anglePerItem / 2f, anglePerItem)

        // A radial line at the top, running from the inner radius to the outer radius, shortened
        // by the two margins.
        separatorPathCenter.moveTo(circleCenterX, circleCenterY - innerRadius - separatorBottomMargin)
        separatorPathCenter.lineTo(circleCenterX, circleCenterY - outerRadius + separatorTopMargin)

        outerEdge.addArc(outerBounds, 0f, 360f)
        innerEdge.addArc(innerBounds, 0f, 360f)

        arcPath.addPath(outerEdge)
        arcPath.addPath(innerEdge)
        arcPath.fillType = Path.FillType.EVEN_ODD

        // The drawable covers the whole outer circle's square, and the clip in onDraw limits it to
        // the ring.
        arcDrawable.setBounds(outerBounds.left.toInt(), outerBounds.top.toInt(), outerBounds.right.toInt(), outerBounds.bottom.toInt())
    }
}
