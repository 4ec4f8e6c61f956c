/*
 * Classifies the device as tablet or phone once, at construction, from the physical length of the
 * display's shorter side; isTablet and deviceType never change afterwards.
 */
package norlator.mobile.wub.de.apothekeelixier.utils

import android.app.Application
import android.content.Context
import android.os.Build
import android.view.WindowManager
import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType
import kotlin.math.min
import ui.extras.realSizeInPixels
import javax.inject.Inject

/**
 * A class for device type detection.
 */
class DeviceTypeDetector @Inject constructor(
    private val application: Application
) {

    val isTablet: Boolean
    val deviceType: DeviceType

    init {
        val wm = application.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = application.resources.displayMetrics
        val display = wm.defaultDisplay
        val realSize = display.realSizeInPixels()

        // Both pixel lengths are divided by the smaller density to get inches, and the smaller
        // result is kept. For example, 1200x1920 px at 240 dpi gives 5.0 and 8.0, so 5.0 is used.
        val diagonalDpi = min(displayMetrics.xdpi, displayMetrics.ydpi)
        val widthInInches = realSize.x / diagonalDpi
        val heightInInches = realSize.y / diagonalDpi
        val diagonalInches = min(widthInInches, heightInInches)

        // A shorter side above 3.75 inches means tablet, so 5.0 qualifies, while 1080 px at 420
        // dpi (about 2.6) does not. Devices whose model string contains the excluded name are
        // always phones.
        isTablet = (diagonalInches > 3.75f && Build.MODEL.contains("Nexus 6P").not())
        deviceType = if (isTablet) DeviceType.TABLET else DeviceType.PHONE
    }
}
