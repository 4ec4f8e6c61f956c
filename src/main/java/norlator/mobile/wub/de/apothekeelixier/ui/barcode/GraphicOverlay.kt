package norlator.mobile.wub.de.apothekeelixier.ui.barcode

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View

/**
 * A view which renders a series of [Graphic] instances on top of the camera preview.
 */
class GraphicOverlay(context: Context, attrs: AttributeSet) : View(context, attrs) {
    /**
     * Guards the preview size and graphics. Trackers may call add and remove off the UI thread
     * while onDraw runs on it.
     */
    private val lock = Any()
    private var previewWidth = 0
    private var previewHeight = 0
    /**
     * A set, so adding the same graphic on every update keeps a single entry.
     */
    private val graphics = HashSet<Graphic>()

    /**
     * Base class for a custom graphics object to be rendered within the overlay. Subclass
     * this and implement the [Graphic.draw] method to define the
     * graphics element. Add instances to the overlay using [GraphicOverlay.add].
     */
    abstract class Graphic(private val mOverlay: GraphicOverlay) {

        /**
         * Draw the graphic on the supplied canvas.
         *
         * @param canvas drawing canvas
         */
        abstract fun draw(canvas: Canvas)

        /**
         * Notify the associated [GraphicOverlay] that this graphic must be redrawn.
         */
        fun invalidate() {
            // postInvalidate works from any thread, unlike invalidate.
            mOverlay.postInvalidate()
        }

    }

    /**
     * Remove all graphics from the overlay.
     */
    fun clear() {
        synchronized(lock) {
            graphics.clear()
        }
        // The redraw is requested outside the lock, so the caller does not hold it while posting.
        postInvalidate()
    }

    /**
     * Add a graphic to the overlay.
     */
    fun add(graphic: Graphic) {
        synchronized(lock) {
            graphics.add(graphic)
        }
        postInvalidate()
    }

    /**
     * Remove a graphic from the overlay.
     */
    fun remove(graphic: Graphic) {
        synchronized(lock) {
            graphics.remove(graphic)
        }
        postInvalidate()
    }

    /**
     * Draw the overlay and its graphics.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        synchronized(lock) {
            // Both sizes stay 0 until setCameraInfo runs; the check keeps the float division from
            // producing Infinity.
            if (previewWidth != 0 && previewHeight != 0) {
                val widthScaleFactor = canvas.width.toFloat() / previewWidth.toFloat()
                val heightScaleFactor = canvas.height.toFloat() / previewHeight.toFloat()
            }

            // Drawing inside the lock stops add or remove from changing the set during iteration.
            for (graphic in graphics) {
                graphic.draw(canvas)
            }
        }
    }

    fun setCameraInfo(previewWidth: Int, previewHeight: Int, facing: Int) {
        synchronized(lock) {
            this.previewWidth = previewWidth
            this.previewHeight = previewHeight
        }
        postInvalidate()
    }

}
