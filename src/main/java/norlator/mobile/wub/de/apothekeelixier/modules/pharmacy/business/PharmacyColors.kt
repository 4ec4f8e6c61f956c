package norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.business

import android.content.res.Configuration
import android.graphics.Color
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import norlator.mobile.wub.de.apothekeelixier.events.analytics.AnalyticsTracker
import norlator.mobile.wub.de.apothekeelixier.events.cooperation.CooperationInfo2
import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.business.HomeScreenManager2
import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType
import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.HomeScreen
import norlator.mobile.wub.de.apothekeelixier.utils.AppStorage
import mobile.wub.de.StBartholomaeusApotheke.R
import javax.inject.Inject

/**
 * A class containing functionality and logic to calculate the pharmacy color,
 * amount of contrast of a pharmacy color, whether the color is considered to be light,
 * as well as the text color (light or dark) to be used on the color.
 */
class PharmacyColors @Inject constructor(
    private val pharmacyManager: PharmacyManager,
    private val styleProvider: HomeScreenManager2,
    private val activity: AppCompatActivity,
    deviceType: DeviceType,
    private val cooperationManager: AnalyticsTracker,
) {
    companion object {
        /**
         * This pattern is used to extract the color from the pharmacy's background color assigned by the pharmacy
         * on home screen.
         */
        private val numberPattern: Regex = Regex("\\d+\\.?\\d*")

        /**
         * A fast and simple approximation of how light or dark a color is, based on the weighted
         * intensities of red, green, and blue.
         */
        fun getLuminance(color: Int): Int {
            val red: Int = (color shr 16) and 0xFF
            val green: Int = (color shr 8) and 0xFF
            val blue: Int = (color shr 0) and 0xFF

            // The weights sum to 1000, so dividing by 255 maps the result onto 0 to 1000: white
            // gives 1000, pure green (0, 255, 0) gives 587, yellow (255, 255, 0) gives 886.
            return (red * 299 + green * 587 + blue * 114) / 255
        }
    }

    /**
     * The pharmacy's color, computed once.
     */
    private val pharmacyColorLazy by lazy { computePharmacyColor() }
    private val homeScreenStyleLazy by lazy { styleProvider.getHomeScreen() }

    private val lightnessScoreLazy by lazy { getLuminance(getPharmacyColor()) }

    /**
     * Red color based on @wub_red.
     */
    private val redColor = ContextCompat.getColor(activity, R.color.wub_red)

    /**
     * Cyan color based on @wub_cyan.
     */
    private val cyanColor = ContextCompat.getColor(activity, R.color.wub_cyan)

    /**
     * Tablet devices get different colors for some elements.
     */
    private val isTablet = deviceType == DeviceType.TABLET
    /**
     * Resolved once, so cooperation lookups later in the lifetime of this instance see the same
     * key.
     */
    private val cooperationKeyLazy by lazy { pharmacyManager.getCachedPharmacy()?.cooperation?.cooperationReferenceKey }
    /**
     * Threshold on the 0 to 1000 scale: yellow (886) counts as light, pure green (587) does not.
     */
    private val isPrimaryLightLazy by lazy { getLightnessScore() > 700 }

    /**
     * On certain brands we want to use the color from the home screen style.
     */
    private val useCustomColor = !AppStorage.isAvo()

    /**
     * Is pharmacy using the color of its cooperation.
     */
    private val hasCustomColor = !useCustomColor && findCooperation() != null

    /**
     * The cooperation's color if there is one, otherwise the home screen style's color when custom colors are used,
     * otherwise the default color of the current theme.
     */
    private fun computePharmacyColor(): Int {
        val color =
            if (hasCustomColor) {
                // Color.BLACK is 0xFF000000, so OR-ing it forces full alpha; a cooperation color
                // given as 0xRRGGBB still ends up opaque.
                findCooperation()?.getColor()?.or(Color.BLACK)
            } else {
                // The home screen style is still loaded here, but its color is dropped unless
                // useCustomColor is set.
                getHomeScreenStyle()?.pharmacyColorString?.takeIf { useCustomColor }?.parseColor()
            }

        // Reached when there is no cooperation color and no usable style color.
        return color ?: getDefaultBackgroundColor()
    }

    private fun String.parseColor(): Int {
        // the first three numbers in the string are red, green and blue
        val numbers = numberPattern
            .findAll(this)
            // we transform to list from Regex matches and select the block of digits from each match
            .map { it.value }
            .toList()
        // Needs at least three numbers; fewer throws IndexOutOfBoundsException, and a match with a
        // decimal part such as "12.5" throws NumberFormatException. Extra numbers, such as an
        // alpha value, are ignored. Example: "rgb(12, 34, 56)" gives Color.rgb(12, 34, 56).
        val red = numbers[0].toInt()
        val green = numbers[1].toInt()
        val blue = numbers[2].toInt()
        return Color.rgb(red, green, blue)
    }

    // Returned color comes from current theme (dark or light)
    // Default theme color is cyan (for dark), red (for light)
    private fun getDefaultBackgroundColor(): Int {
        // Infix "and" binds tighter than "==", so this reads (uiMode and mask) == YES. Night mode
        // is read on every call, while the pharmacy color and its lightness are cached once per
        // instance.
        val isInNightMode = activity.resources.configuration.uiMode and
            Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

        return if (isInNightMode) cyanColor else redColor
    }

    private fun getCooperationReferenceKey(): String? = cooperationKeyLazy

    private fun findCooperation(): CooperationInfo2? =
        getCooperationReferenceKey()?.let { cooperationManager.getCooperation(it) }

    private fun getHomeScreenStyle(): HomeScreen? = homeScreenStyleLazy

    /**
     * In night mode only a light pharmacy color serves as the accent; a dark one is replaced by
     * cyan.
     */
    private fun pickAccentColor() = if (isPrimaryLight()) getPharmacyColor() else cyanColor

    /**
     * Red when the pharmacy color is light and no custom color is used, the pharmacy color otherwise.
     */
    private fun getLightAccentColor(): Int = if (isPrimaryLight() && !useCustomColor) redColor else getPharmacyColor()
    private fun getPharmacyColor(): Int = pharmacyColorLazy

    private fun getLightnessScore(): Int = lightnessScoreLazy

    private fun isPrimaryLight(): Boolean = isPrimaryLightLazy

    private fun getSurfaceColor(): Int {
        val isInNightMode = activity.resources.configuration.uiMode and
            Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

        return if (isInNightMode) {
            ContextCompat.getColor(activity, R.color.background)
        } else {
            ContextCompat.getColor(activity, R.color.white87)
        }
    }

    private fun getSurfaceTextColor(): Int {
        val isInNightMode = activity.resources.configuration.uiMode and
            Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

        return if (isInNightMode) {
            ContextCompat.getColor(activity, R.color.white87)
        } else {
            ContextCompat.getColor(activity, R.color.black87)
        }
    }

    /**
     * Get accent color based on the current theme and how light the pharmacy color is.
     */
    fun getAccentColor(): Int {
        val isInNightMode = activity.resources.configuration.uiMode and
            Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

        return if (isInNightMode) pickAccentColor() else getLightAccentColor()
    }

    /**
     * Get "on primary" text color: black in night mode, white otherwise.
     */
    fun getOnPrimaryTextColor(): Int {
        val isInNightMode = activity.resources.configuration.uiMode and
            Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

        return if (isInNightMode) {
            ContextCompat.getColor(activity, R.color.black87)
        } else {
            ContextCompat.getColor(activity, R.color.white87)
        }
    }

    fun getPharmacyManager(): PharmacyManager = pharmacyManager

    fun getHighlightColor(): Int {
        val isInNightMode = activity.resources.configuration.uiMode and
            Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

        return if (isInNightMode) {
            cyanColor
        } else {
            // In day mode a light pharmacy color is replaced by the theme default, which is red
            // here.
            if (isPrimaryLight()) getDefaultBackgroundColor() else getPharmacyColor()
        }
    }

    fun getButtonColor(): Int {
        return if (isTablet) {
            getAccentColor()
        } else {
            // On phones, day-mode cards take the pharmacy color, so buttons use the text color
            // chosen against it.
            getTextColor()
        }
    }

    fun getCardBackgroundColor(): Int {
        return if (isTablet) {
            getSurfaceColor()
        } else {
            val isInNightMode = activity.resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

            return if (isInNightMode) {
                ContextCompat.getColor(activity, R.color.background)
            } else {
                getPharmacyColor()
            }
        }
    }

    fun getTextColor(): Int {
        return if (isTablet) {
            getSurfaceTextColor()
        } else {
            // Black text on a light pharmacy color, white on a dark one, judged by the score above
            // 700.
            return if (isPrimaryLight()) {
                ContextCompat.getColor(activity, R.color.black87)
            } else {
                ContextCompat.getColor(activity, R.color.white87)
            }
        }
    }

    fun isTablet(): Boolean = isTablet
}
