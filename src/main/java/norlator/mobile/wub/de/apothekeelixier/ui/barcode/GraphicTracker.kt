/*
 * Connects detector events for one barcode to its overlay graphic and to the listener. The graphic
 * is added and refreshed on each update, and removed when the barcode goes missing or tracking
 * ends. The listener hears only about frames that contain exactly one barcode.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.barcode

import com.google.android.gms.vision.Detector
import com.google.android.gms.vision.Tracker

class GraphicTracker<T>(private val overlay: GraphicOverlay, private val graphic: TrackedGraphic<in T>,private val listener: DetectionListener<in T>) : Tracker<T>() {

    override fun onDone() {
        overlay.remove(graphic)
    }

    override fun onNewItem(i: Int, item: T) {
         graphic.markMissing(i)
    }

    override fun onMissing(detectionResults: Detector.Detections<T>?) {
         overlay.remove(graphic)
    }

    override fun onUpdate(detectionResults: Detector.Detections<T>?, item: T) {
        // Runs on every update; the overlay's HashSet ignores the repeated add.
        overlay.add(graphic)
        graphic.update(item)
        detectionResults?.let {
            // When two or more barcodes are in the frame, none is reported.
            if(it.detectedItems.size()==1)
            {
                listener.detect(it.detectedItems.valueAt(0))
            }
        }

    }
}
