/*
 * Base for overlay graphics that receive the latest tracked item through update.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.barcode

abstract class TrackedGraphic<T>(overlay: GraphicOverlay, id: Int = 0) : GraphicOverlay.Graphic(overlay) {

    abstract fun update(item: T)

    fun markMissing(i: Int) {
    }
}
