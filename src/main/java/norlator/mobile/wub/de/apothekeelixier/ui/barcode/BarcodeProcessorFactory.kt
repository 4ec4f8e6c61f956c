/*
 * Gives every barcode the detector starts tracking its own BarcodeGraphic and GraphicTracker, all
 * sharing one overlay and one listener.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.barcode

import com.google.android.gms.vision.MultiProcessor
import com.google.android.gms.vision.Tracker
import com.google.android.gms.vision.barcode.Barcode

class BarcodeProcessorFactory(private val graphicOverlay: GraphicOverlay, private val listener: DetectionListener<in Barcode>) : MultiProcessor.Factory<Barcode> {

    override fun create(barcode: Barcode): Tracker<Barcode> {

        val graphic = BarcodeGraphic(graphicOverlay)
        return GraphicTracker(graphicOverlay, graphic, listener)
    }
}
