/*
 * Picks a camera preview size whose aspect ratio is close to the screen's. It opens the camera
 * only long enough to read the supported sizes. Sizes that fit the screen are ordered widest
 * first, and the first one with an acceptable ratio is used. When none qualifies, a fixed fallback
 * size is returned instead.
 */
package norlator.mobile.wub.de.apothekeelixier.utils

import android.hardware.Camera
import norlator.mobile.wub.de.apothekeelixier.commons.logd
import kotlin.math.abs
import javax.inject.Inject

class CameraPreviewSizes @Inject constructor() {
    @Suppress("DEPRECATION")
    fun findBestPreviewSize(screenWidth: Float, screenHeight: Float): CameraSize {
        val camera = Camera.open()
        // Long side divided by short side, so the ratio is at least 1 in either orientation; a
        // 1080x1920 screen gives about 1.78.
        val screenRatio = screenHeight.takeIf { it > screenWidth }?.div(screenWidth)
            ?: (screenWidth / screenHeight)
        // Preview sizes at most 200px larger than the screen, widest first
        val bestFitPic = camera.parameters.supportedPreviewSizes
            .filter { it.width <= screenWidth + 200 && it.height <= screenHeight + 200 }
            .sortedByDescending { it.width }
            .map { CameraSize(it.width, it.height, abs(screenRatio / (it.width.toFloat() / it.height))) }

        camera.release()

        // Within ±20% counts as a match; a 1920x1080 preview on that screen gives 1.78/1.78 = 1.0
        // and is taken. The fallback keeps the default ratioDiff of 0.
        val picSize = bestFitPic.firstOrNull { it.ratioDiff < 1.2 && it.ratioDiff > 0.8 } ?: fallbackSize

        picSize.logd("Available scree dimensions: $screenWidth $screenHeight Screen ratio: $screenRatio  -- Best fit ratio: $picSize -- Camera pic ratios: $bestFitPic")

        return picSize
    }

    data class CameraSize(val w: Int, val h: Int, val ratioDiff: Float = 0f)

    private companion object {
        val fallbackSize = CameraSize(1600, 1024)
    }
}
