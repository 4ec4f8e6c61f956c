/*
 * Draws a map marker bubble by painting a mask drawable, tinting its drawn pixels with one fill
 * colour, and drawing a shadow on top. Bounds and alpha are forwarded to both inner drawables, and
 * opacity and padding come from the mask, so the two layers stay aligned.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.Drawable
import mobile.wub.de.StBartholomaeusApotheke.R

open class MapBubbleDrawable(res: Resources) : Drawable() {

    private val shadowDrawable: Drawable = res.getDrawable(R.drawable.amu_bubble_shadow)
    private val maskDrawable: Drawable = res.getDrawable(R.drawable.amu_bubble_mask)
    /**
     * As an ARGB int, -1 is opaque white, which is the fill until setFillColor is called.
     */
    private var fillColor: Int = -1

    constructor(res: Resources, fillColor: Int, alpha: Int) : this(res) {
        setFillColor(fillColor)
        setAlpha(alpha)
    }

    fun setFillColor(fillColor: Int) {
        this.fillColor = fillColor

    }

    override fun draw(canvas: Canvas) {
        maskDrawable.draw(canvas)
        // SRC_IN keeps the fill colour only where the mask already drew, which gives the bubble
        // shape in fillColor.
        canvas.drawColor(fillColor, PorterDuff.Mode.SRC_IN)
        shadowDrawable.draw(canvas)
    }

    override fun getOpacity(): Int {
        return maskDrawable.opacity
    }

    /**
     * Because this is final, the call from the secondary constructor cannot reach a subclass
     * override. Alpha reaches only the inner drawables and not fillColor.
     */
    final override fun setAlpha(alpha: Int) {
        maskDrawable.alpha = alpha
        shadowDrawable.alpha = alpha
    }

    override fun setColorFilter(filter: ColorFilter?) {
        // Colour filters are rejected rather than ignored.
        throw UnsupportedOperationException()
    }

    override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
        maskDrawable.setBounds(left, top, right, bottom)
        shadowDrawable.setBounds(left, top, right, bottom)
    }

    override fun setBounds(bounds: Rect) {
        maskDrawable.bounds = bounds
        shadowDrawable.bounds = bounds
    }

    override fun getPadding(padding: Rect): Boolean {
        return maskDrawable.getPadding(padding)
    }
}
