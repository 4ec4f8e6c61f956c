package norlator.mobile.wub.de.apothekeelixier.scan.detection

import org.opencv.core.KeyPoint
import org.opencv.core.Mat
import org.opencv.core.MatOfKeyPoint
import org.opencv.core.MatOfPoint2f
import org.opencv.core.Point

/**
 * A reference image for the AR scanner: its ORB keypoints and descriptors, the corners of the
 * image, and the marker action ([type], with the url in [data]). The image itself is not kept.
 */
class MagazineData(
    image: Mat,
    private val keypointMat: MatOfKeyPoint,
    val descriptors: Mat,
    val type: String,
    val data: String?
) {

    val keypoints: List<KeyPoint> = keypointMat.toList()

    /**
     * The four corners of the reference image, clockwise from the top left.
     */
    val mat: MatOfPoint2f = MatOfPoint2f(
        Point(0.0, 0.0),
        Point(image.cols().toDouble(), 0.0),
        Point(image.cols().toDouble(), image.rows().toDouble()),
        Point(0.0, image.rows().toDouble())
    )

    /**
     * Where the image was last found in a camera frame.
     */
    private var bounds: Array<Point>? = null

    fun setBounds(points: Array<Point>?) {
        bounds = points
    }

    fun release() {
        keypointMat.release()
        descriptors.release()
        mat.release()
    }
}
