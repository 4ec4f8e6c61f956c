package norlator.mobile.wub.de.apothekeelixier.scan.detection

/**
 * DetectionDebouncer accepts or ignores frame based detections to provide
 * a stable detection result which is free of false positives caused
 * by noise or rapidly changing camera frames. A detection is only returned
 * once it was offered [threshold] times.
 */
class DetectionDebouncer(private val threshold: Int) {

    /**
     * A detection is returned only after `threshold` offers of the same detection with fewer than
     * `threshold` misses in between. With threshold 2: A, null, A returns A on the third offer. A,
     * B, B returns B on the third offer.
     */
    private var lastDetection: MagazineData? = null
    private var hitCount = 0
    private var missCount = 0

    private fun reset() {
        lastDetection = null
        hitCount = 0
        missCount = 0
    }

    fun offer(detection: MagazineData?): MagazineData? {
        if(detection == null) {
            missCount++
            if(missCount >= threshold) {
                reset()
            }
        } else {
            // Detections are compared with equals. A different one restarts the count.
            if (detection != lastDetection) {
                reset()

            }
            lastDetection = detection
            hitCount++
            if (hitCount >= threshold) {
                val result = lastDetection
                reset()
                return result
            }
        }
        return null
    }

}
