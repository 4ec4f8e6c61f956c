/*
 * Forwards barcode detections to a delegate, but only while MedPlanScreen reports no med plan
 * shown. The injected constructor starts with a no-op delegate. withDelegate returns a new guard
 * sharing the same MedPlanScreen and leaves this instance unchanged.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.ar

import com.google.android.gms.vision.barcode.Barcode
import norlator.mobile.wub.de.apothekeelixier.ui.barcode.DetectionListener
import javax.inject.Inject

class GuardedDetectionListener(private val medicationPlanScreen: MedPlanScreen, private val delegate: DetectionListener<in Barcode>) : DetectionListener<Barcode> {

    @Inject constructor(medicationPlanScreen: MedPlanScreen) : this(medicationPlanScreen, NO_OP)

    override fun detect(detectionItem: Barcode) {
        // Checked on every detection, so barcodes scanned while the plan is open are dropped, not
        // queued.
        if (!medicationPlanScreen.isMedPlanShown()) {
            delegate.detect(detectionItem)
        }
    }

    fun withDelegate(delegate: DetectionListener<in Barcode>) = GuardedDetectionListener(medicationPlanScreen, delegate)

    companion object {
        private val NO_OP = object : DetectionListener<Barcode> {
            override fun detect(ignore: Barcode) {
                // no-op
            }
        }
    }
}
