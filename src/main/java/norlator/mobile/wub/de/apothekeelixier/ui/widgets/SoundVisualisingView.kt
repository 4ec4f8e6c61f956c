/*
 * Draws a sine-shaped waveform across the view whose height follows a sound level. setAmp maps a
 * level to an amplitude and animates animatedAmp toward it over 100 ms, invalidating on each
 * frame. startAnimations loops the phase and scale animators, which shift the wave and flip its
 * sign. onDraw rebuilds the path from all three values on each pass, but only the amp animator
 * calls invalidate, so phase and scale changes appear on the redraws that amplitude updates cause.
 * When the view is hidden, every animator stops; when it becomes visible again after
 * startAnimations, phase and scale restart.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.widgets

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import kotlin.math.PI
import kotlin.math.log10
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sin

class SoundVisualisingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {
    private val density: Float = context.resources.displayMetrics.density

    private val path = Path()
    private val paint = Paint()

    /**
     * Scratch coordinates for onDraw, reset at the start of each pass.
     */
    private var prevX = 0F
    private var prevY = 0F
    private var curX = 0F
    private var curY = 0F
    private var phase = 0F

    private var animatedAmp = 0F
    private var scale = 1F
    /**
     * Stays true after stopAnimations, so becoming visible again restarts the loops.
     */
    private var animating = false

    private var ampAnimator: ValueAnimator? = null
    private var scaleAnimator: ValueAnimator? = null
    private var phaseAnimator: ValueAnimator? = null

    init {
        with(paint) {
            color = Color.BLACK
            flags = Paint.ANTI_ALIAS_FLAG
            style = Paint.Style.STROKE
            strokeWidth = 6F
        }
    }

    private fun normalize(x: Float): Float {
        // Scales by half the height over 40 dp; for example, a height of 320 px at density 2 gives
        // 160 / 80, doubling the amplitude.
        return x * (measuredHeight / 2 / (density * 40))
    }

    private fun wavePoint(x: Float, w: Int, q: Float, w0: Float): Float {
        return quadratic(x, w, q, w0)
    }

    /**
     * Parabola 4(q+w0)/w²·x² − 4(q+w0)/w·x + w0, equal to w0 at both edges and −q at x = w/2; with
     * q = 5 and w0 = 2, it runs 2 at the edges and −5 in the middle.
     */
    private fun quadratic(x: Float, w: Int, q: Float, w0: Float): Float {
        return (x.toDouble().pow(2) * (4 * (q + w0) / w.toDouble().pow(2).toFloat()) +
                -4 * (q + w0) / w * x + w0).toFloat()
    }

    fun startAnimations() {
        animating = true
        phaseAnimator?.cancel()
        phaseAnimator = ValueAnimator().apply {
            // Shifts the wave back and forth by ±π/4 radians every 400 ms.
            setFloatValues(-(PI / 4).toFloat(), (PI / 4).toFloat())
            duration = 400
            addUpdateListener {
                phase = it.animatedValue as Float
            }
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            start()
        }
        scaleAnimator?.cancel()
        scaleAnimator = ValueAnimator().apply {
            // Swinging from 1 to −1 mirrors the whole wave vertically.
            setFloatValues(1F, -1F)
            duration = 300
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener {
                scale = it.animatedValue as Float
            }
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            start()
        }
    }

    fun stopAnimations() {
        ampAnimator?.cancel()
        phaseAnimator?.cancel()
        scaleAnimator?.cancel()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        canvas?.save()
        // Moves y = 0 to the vertical centre, so the wave swings above and below it.
        canvas?.translate(0f, measuredHeight.toFloat() / 2)

        path.rewind()
        prevX = 0F
        prevY = 0F
        // Samples every 4 px; a width of 400 gives 101 points, from x = 0 to x = 400.
        for (x in 0..measuredWidth / 4) {
            curX = x * 4F
            // The sine advances π/16 per sample, so one period spans 32 samples, or 128 px.
            curY = (sin(x * Math.PI / 16 + phase) * wavePoint(curX, measuredWidth, 5F, 2F) * density *
                    normalize(animatedAmp)).toFloat() * scale

            // The control point is the previous sample, so the first segment starts from the
            // origin left by rewind.
            path.quadTo(prevX, prevY, curX, curY)

            prevX = curX
            prevY = curY
        }
        canvas?.drawPath(path, paint)
        canvas?.restore()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility != VISIBLE) {
            stopAnimations()
        } else if (animating) {
            // The amplitude animator restarts only on the next setAmp call.
            phaseAnimator?.start()
            scaleAnimator?.start()
        }
    }

    fun setAmp(ampDecibels: Float) {
        // Inputs below 1 are treated as 1. For example, 100 maps to 0, 1000 maps to 3 and 1 maps
        // to −6. The result is capped at 8, with no lower bound.
        val amp = min((log10(ampDecibels.toDouble().coerceAtLeast(1.0)) - 2) * 3, 8.0)
        ampAnimator?.cancel()
        // Created once and reused for every later level.
        if (ampAnimator == null) {
            ampAnimator = ValueAnimator().apply {
                duration = 100
                addUpdateListener {
                    animatedAmp = it.animatedValue as Float
                    invalidate()
                }
            }
        }

        // Starts from the current animatedAmp, so a new level that arrives mid-animation continues
        // smoothly.
        ampAnimator?.setFloatValues(animatedAmp, amp.toFloat())
        ampAnimator?.start()
    }
}
