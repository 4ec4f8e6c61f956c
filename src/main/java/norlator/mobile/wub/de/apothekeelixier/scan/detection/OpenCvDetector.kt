/*
 * Vision-API detector that runs each camera frame through the image matcher. It copies the
 * grayscale bytes into an OpenCV matrix, scales it to 320 pixels wide, matches it and passes the
 * result through a debouncer with threshold 2. A marker is therefore reported only after the same
 * data matched twice, with no two misses or different match in between. Results come back as a
 * one-entry array keyed by the data's hash code, or as a shared empty array.
 */
package norlator.mobile.wub.de.apothekeelixier.scan.detection

import android.util.SparseArray
import com.google.android.gms.vision.Detector
import com.google.android.gms.vision.Frame
import org.opencv.core.CvType
import org.opencv.core.Mat
import org.opencv.core.Point
import org.opencv.core.Size
import org.opencv.imgproc.Imgproc

class OpenCvDetector(private val arDetector: ImageMatcher) : Detector<MagazineDetection>() {

    private val debouncer = DetectionDebouncer(threshold = 2)

    companion object {
        private val EMPTY = SparseArray<MagazineDetection>(0)
    }

    override fun detect(frame: Frame?): SparseArray<MagazineDetection> {
        if(frame == null || frame.grayscaleImageData == null) return EMPTY

        val width = frame.metadata.width
        val height = frame.metadata.height
        // One byte per pixel, with rows as the frame height and columns as its width.
        val frameMat = Mat(height, width, CvType.CV_8U)
        frameMat.put(0, 0, frame.grayscaleImageData.array())
        val frameMatGray = Mat()
        val frameTargetSized = Mat()

        frameMat.copyTo(frameMatGray)
        // Keeps the aspect ratio at 320 columns: a 1280×720 frame becomes 320×180, Point.x being
        // the width and y the height.
        val targetSize = Point(320.0, (height.toDouble()/width.toDouble()* 320.0))
        Imgproc.resize(frameMatGray, frameTargetSized, Size(targetSize))

        val detection = arDetector.match(frameTargetSized)
        val verifiedDetection = debouncer.offer(detection)

        // Releasing here frees the native memory of all three matrices on every frame that reaches
        // matching.
        frameMat.release()
        frameMatGray.release()
        frameTargetSized.release()

        return if(verifiedDetection != null) {
            SparseArray<MagazineDetection>(1).also {
                it.append(verifiedDetection.hashCode(), MagazineDetection(verifiedDetection))
            }
        } else {
            EMPTY
        }
    }
}
