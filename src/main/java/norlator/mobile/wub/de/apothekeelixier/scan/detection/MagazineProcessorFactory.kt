/*
 * Gives the multi-processor one tracker per new magazine detection, each pairing the shared
 * overlay and listener with a fresh MagazineGraphic; the detection passed to create is not used.
 */
package norlator.mobile.wub.de.apothekeelixier.scan.detection

import com.google.android.gms.vision.MultiProcessor
import com.google.android.gms.vision.Tracker
import norlator.mobile.wub.de.apothekeelixier.ui.barcode.DetectionListener
import norlator.mobile.wub.de.apothekeelixier.ui.barcode.GraphicOverlay
import norlator.mobile.wub.de.apothekeelixier.ui.barcode.GraphicTracker

class MagazineProcessorFactory(private val mGraphicOverlay: GraphicOverlay, listener: DetectionListener<in MagazineDetection>)
    : MultiProcessor.Factory<MagazineDetection> {


    /**
     * The cast drops the in-projection so the listener has the exact type parameter passed to
     * GraphicTracker; a listener accepting a supertype still takes every MagazineDetection.
     */
    private val listener: DetectionListener<MagazineDetection> =
            listener as DetectionListener<MagazineDetection>

    override fun create(barcode: MagazineDetection): Tracker<MagazineDetection> {
        return GraphicTracker(mGraphicOverlay, MagazineGraphic(mGraphicOverlay),
                listener)
    }

}
