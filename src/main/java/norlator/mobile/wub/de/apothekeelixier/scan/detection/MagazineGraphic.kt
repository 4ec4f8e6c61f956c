/*
 * Overlay graphic made for each tracked magazine detection; it draws nothing and only requests a
 * redraw on update. Each new instance advances a colour index shared by all instances, so paints
 * cycle through red, yellow and white, the first instance getting yellow.
 */
package norlator.mobile.wub.de.apothekeelixier.scan.detection

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import norlator.mobile.wub.de.apothekeelixier.ui.barcode.GraphicOverlay
import norlator.mobile.wub.de.apothekeelixier.ui.barcode.TrackedGraphic

class MagazineGraphic(overlay: GraphicOverlay):TrackedGraphic<MagazineDetection>(overlay) {

    private val paint = Paint()

    companion object {
        private val COLORS = intArrayOf(Color.RED, Color.YELLOW, Color.WHITE)
        private var colorIndex = 0
    }

    init {
        this.paint.style = Paint.Style.STROKE
        this.paint.strokeWidth = 10f
        colorIndex = (colorIndex + 1) % COLORS.size
        this.paint.color = COLORS[colorIndex]
    }

    override fun draw(canvas: Canvas) {
        // Nothing is drawn for magazine detections.
    }

    override fun update(item: MagazineDetection) {
        this.invalidate()
    }

}
