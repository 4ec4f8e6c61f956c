/*
 * Fills one solid-color rectangle whose area is derived from the drawable's bounds by the supplied
 * boundBoxFactory. The rectangle is recomputed on each bounds change and then painted by draw;
 * alpha and color filter are applied to the shared paint.
 */
package norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import norlator.mobile.wub.de.apothekeelixier.commons.logd

internal class ColorBoundsDrawable(private val color: Int, private val boundBoxFactory: (Rect) -> (Rect)) :
    Drawable() {
    private val bounds = Rect()

    private val paint = Paint()

    init {
        paint.color = color
        paint.style = Paint.Style.FILL
    }

    override fun draw(canvas: Canvas) {
        canvas.drawRect(bounds, paint)
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        // The factory maps the full bounds to the painted area, and the result is copied into the
        // private rect so that draw reuses it without allocating.
        this.bounds.set(boundBoxFactory(bounds))
        logd("onBoundsChange $bounds ${this.bounds}")
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: android.graphics.ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    override fun getOpacity(): Int {
        return android.graphics.PixelFormat.OPAQUE
    }
}
