/*
 * Recognises which reference image appears in a camera frame, and where, using ORB keypoints and
 * binary descriptors. References are built by the same detector from raw resources or streams, and
 * are kept in a list that setReferences or loadDefaultReferences replaces. match detects keypoints
 * in the frame and k-nearest-neighbour matches each reference against them. It then filters the
 * matches with a ratio test, fits a RANSAC homography, and keeps references whose warped outline
 * covers enough of the frame. The reference with the most surviving matches is returned with its
 * outline set as bounds, or null if none qualifies.
 */
package norlator.mobile.wub.de.apothekeelixier.scan.detection

import android.content.Context
import android.graphics.BitmapFactory

import norlator.mobile.wub.de.apothekeelixier.utils.AppLog

import java.io.IOException
import java.io.InputStream

import mobile.wub.de.StBartholomaeusApotheke.R

import org.opencv.android.Utils
import org.opencv.calib3d.Calib3d
import org.opencv.core.Core
import org.opencv.core.CvType
import org.opencv.core.DMatch
import org.opencv.core.Mat
import org.opencv.core.MatOfDMatch
import org.opencv.core.MatOfKeyPoint
import org.opencv.core.MatOfPoint2f
import org.opencv.core.MatOfPoint
import org.opencv.features2d.DescriptorMatcher
import org.opencv.features2d.ORB
import org.opencv.imgproc.Imgproc

class ImageMatcher(private val context: Context) {

    /**
     * One detector serves both references and scenes, so their binary descriptors are comparable
     * under Hamming distance. It keeps up to 1500 keypoints per image.
     */
    private val orb = ORB.create(
        1500,   // nfeatures
        1.2f,   // scaleFactor
        8,      // nlevels
        31,     // edgeThreshold
        0,      // firstLevel
        2,      // WTA_K
        0,      // scoreType: ORB.HARRIS_SCORE
        31,     // patchSize
        20,     // fastThreshold
    )

    /**
     * Brute-force Hamming matching compares every reference descriptor with every scene
     * descriptor. This suits ORB's binary descriptors.
     */
    private val matcher = DescriptorMatcher.create(DescriptorMatcher.BRUTEFORCE_HAMMING)
    private val references = ArrayList<MagazineData>()
    /**
     * The warped reference outline must cover more than this fraction of the scene. For example, a
     * 640x480 frame (307200 px) needs an area above 92160.
     */
    private val minAreaRatio = 0.3
    /**
     * A reference needs more good matches than this for the homography step, which takes at least
     * four point pairs and throws with fewer.
     */
    private var minMatchCount = 3
    /**
     * A best match is kept only if its distance is below 0.7 times the second-best distance. For
     * example, 30 vs 50 passes because 30 < 35, while 40 vs 50 fails.
     */
    private val matchRatio = 0.7

    /**
     * Load a reference image from a raw resource
     */
    @Throws(IOException::class)
    private fun loadReference(id: Int, type: String, url: String?): MagazineData {
        val mat = Utils.loadResource(context, id, 0)
        return extractReference(mat, type, url)
    }


    private fun extractReference(mat : Mat, type: String, url: String?): MagazineData {
        val kp = MatOfKeyPoint()
        val desc = Mat()
        // An all-ones 8-bit mask lets detection use the whole image.
        val mask = Mat.ones(mat.size(), 0)
        orb.detectAndCompute(mat, mask, kp, desc)
        val resp = MagazineData(mat, kp, desc, type, url)
        mask.release()
        mat.release()
        return resp
    }

    /**
     * Load a reference image from an InputStream
     */
    @Throws(IOException::class)
    fun loadFromStream(inputStream: InputStream, type: String, url: String): MagazineData {
        val bitmap = BitmapFactory.decodeStream(inputStream)
        val mat = Mat()
        Utils.bitmapToMat(bitmap, mat)
        bitmap.recycle()
        val resp = extractReference(mat, type, url)
        // The stream is closed only after extraction succeeds, so an exception before this line
        // leaves it open.
        inputStream.close()
        return resp
    }

    /**
     * Match an image against all references
     */
    fun match(image: Mat): MagazineData? {
        // No references loaded yet
        val refMats = references.toList()
        if (refMats.isEmpty()) {
            return null
        }

        val kpScene = MatOfKeyPoint()
        val descScene = Mat()
        val mask = Mat.ones(image.size(), CvType.CV_8U)
        orb.detectAndCompute(image, mask, kpScene, descScene)
        mask.release()

        val map = mutableMapOf<Int, MagazineData>()
        var bestOut: MatOfPoint2f? = null
        var bestPoints: MatOfPoint2f? = null
        var bestCount = -1

        for (ref in refMats) {
            // make sure scene keypoints are available
            if (kpScene.empty()) continue
            val matches = ArrayList<MatOfDMatch>()
            val good = ArrayList<DMatch>()

            // knn match with Hamming distance
            matcher.knnMatch(ref.descriptors, descScene, matches, 2)

            // Lowe's ratio test
            for (pair in matches) {
                val pairMatches = pair.toArray()
                // A query with fewer than two neighbours, such as when the scene has a single
                // descriptor, cannot be ratio-tested and is skipped.
                if (pairMatches.size == 2) {
                    val m = pairMatches[0]
                    val n = pairMatches[1]
                    if (m.distance < matchRatio * n.distance) good.add(m)
                }
            }

            if (good.size > minMatchCount) {
                val srcPts = MatOfPoint2f() // reference
                val dstPts = MatOfPoint2f() // scene
                val sceneKeypoints = kpScene.toList()
                srcPts.fromList(good.map { ref.keypoints[it.queryIdx].pt })
                dstPts.fromList(good.map { sceneKeypoints[it.trainIdx].pt })
                // RANSAC uses a 10-pixel reprojection threshold to reject outlier pairs. An empty
                // matrix means no homography was found.
                val homography = Calib3d.findHomography(srcPts, dstPts, Calib3d.RANSAC, 10.0)
                srcPts.release()
                dstPts.release()

                if (!homography.empty()) {
                    val bestOutput = MatOfPoint2f(ref.mat.clone())
                    bestOut = bestOutput
                    Core.perspectiveTransform(ref.mat, bestOutput, homography)

                    // Check area of warped image
                    val area = Imgproc.contourArea(bestOutput)
                    if (area > minAreaRatio * image.size().area()) {
                        // The map is keyed by good-match count, so a later reference with the same
                        // count replaces the earlier one.
                        map[good.size] = ref
                        // Using >= makes ties go to the later reference, matching the map
                        // overwrite above. bestPoints therefore stays paired with the entry that
                        // maxByOrNull picks.
                        if (good.size >= bestCount) {
                            bestCount = good.size
                            bestPoints?.release()
                            val cloned = bestOutput.clone()
                            bestPoints = MatOfPoint2f(cloned)
                            cloned.release()
                        }
                        AppLog.verbose("AREA TEST PASSED")
                    }

                    bestOutput.release()
                    homography.release()
                }
            }
        }

        // Pick the reference with the most good matches
        val result: MagazineData? = if (map.isNotEmpty()) {
            // The highest count wins. For example, with counts 12 and 40, the reference with 40
            // matches is returned.
            val entry = map.maxByOrNull { it.key }
            val value = entry?.value
            val output = MatOfPoint()
            bestOut?.convertTo(output, CvType.CV_32SC(2))
            // toArray copies the outline corners into Java points before bestPoints is released
            // below.
            value?.setBounds(bestPoints?.toArray())
            bestOut?.release()
            output.release()
            value
        } else {
            bestOut?.release()
            null
        }

        bestPoints?.release()
        kpScene.release()
        descScene.release()
        return result
    }

    /**
     * Clean up all native OpenCV resources
     */
    fun clear() {
        // Frees each reference's native memory, after which those MagazineData objects must not be
        // matched again.
        for (ref in references) {
            ref.release()
        }
        references.clear()
    }

    /**
     * Replace all references with new ones
     */
    fun setReferences(iterable: Iterable<MagazineData>) {
        // The old references are released before the new ones are added, so none of the previous
        // instances may be reused.
        clear()
        references.addAll(iterable)
    }

    /**
     * Load default set of references
     */
    @Throws(IOException::class)
    fun loadDefaultReferences() {
        // All three references are loaded before setReferences runs. If any load throws, the
        // current references remain untouched.
        setReferences(
            listOf(
                loadReference(R.raw.small_6, "VIDEO", "https://download-tls-cdn.edge-cdn.net/videodb/525/videodb_525_22642_9982363_16x9_hp.mp4"),
                loadReference(R.raw.small_7, "VIDEO_YOUTUBE", "https://www.youtube.com/watch?v=03VNHsU2jZE"),
                loadReference(R.raw.small_14, "VIDEO_YOUTUBE", "https://www.youtube.com/watch?v=3F5VzmR5I04")
            )
        )
    }
}
