/*
 * Overlay graphic for one tracked barcode; it stores the latest barcode passed to update and asks
 * the overlay to redraw. Each new instance takes the next colour from a rotation shared by all
 * instances.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.barcode

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.google.android.gms.vision.barcode.Barcode

class BarcodeGraphic(overlay: GraphicOverlay) : TrackedGraphic<Barcode?>(overlay) {

    private val paint: Paint = Paint()

    /**
     * Written by update and read by draw; volatile makes the latest write visible across threads.
     */
    @Volatile
    private var barcode: Barcode? = null

    init {

        // The index is shared and advances before use, so the first instance gets CYAN (index 1),
        // then GREEN, then BLUE.
        mCurrentColorIndex = (mCurrentColorIndex + 1) % COLOR_CHOICES.size
        val selectedColor = COLOR_CHOICES[mCurrentColorIndex]

        paint.color = selectedColor
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 4.0f
    }

    override fun draw(canvas: Canvas) {
        val barcode = barcode ?: return
    }

    override fun update(b: Barcode?) {
        barcode = b
        invalidate()
    }

    companion object BarcodeGraphicMarker {

        private val COLOR_CHOICES = intArrayOf(Color.BLUE, Color.CYAN, Color.GREEN)
        private var mCurrentColorIndex = 0

    }

}
