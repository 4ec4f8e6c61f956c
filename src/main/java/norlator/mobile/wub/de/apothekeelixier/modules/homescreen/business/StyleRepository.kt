/*
 * Stores two style markers as JSON in AppPreferences: the current one and a pending update. It
 * loads the Home Screen JSON that a marker points to, from the bundled asset or from a file under
 * the marker's root path. `saveMarker` writes only the pending slot, and `applyPendingUpdate`
 * moves that into the current slot. With no stored current marker, the built-in default marker is
 * used, so a current Home Screen can always be read.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.homescreen.business

import android.content.Context
import com.google.gson.Gson
import norlator.mobile.app.de.apothekeelixier.BuildConstants
import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.business.HomeScreenStyleDownloader.DownloadMarker
import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.HomeScreen
import norlator.mobile.wub.de.apothekeelixier.utils.AppLog
import norlator.mobile.wub.de.apothekeelixier.utils.AppPreferences
import norlator.mobile.wub.de.apothekeelixier.utils.SemanticVersion
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import javax.inject.Inject
import javax.inject.Named

class StyleRepository @Inject constructor(private val appContext: Context, private val appPreferences: AppPreferences, @Named("widgets") private val gson: Gson) {

    companion object {
        private const val KEY_STYLE_ID_UPDATE = "efvertg45grthdfgadgsssss"
        private const val KEY_CURR_MARKER = "e778jy5grthdsfsdf34tffgh"

        /**
         * Marked as an asset, so `readHomeScreen` opens the bundled file and ignores the root
         * path.
         */
        private val defaultMarker = DownloadMarker(
                BuildConstants.buildTimestamp.toString(),
                "/android_asset/other-assets/",
                true,
                null,
                SemanticVersion.parse("1.0.6")
        )


        fun getDefaultMarker() = defaultMarker
    }


    private fun readMarker(prefsKey: String, default: DownloadMarker?) : DownloadMarker? {
        val rawMarker = appPreferences.getString(prefsKey)
        // A stored value always wins over `default`; the key's absence is the only case that falls
        // back.
        return if (rawMarker != null) gson.fromJson(rawMarker, DownloadMarker::class.java) else default
    }

    private fun readHomeScreen(marker: DownloadMarker?): HomeScreen? {

        // No marker, means there is no home screen available in local style repo
        if (marker == null) {
            return null
        }

        // A file marker's `rootPath` is joined without a separator, so it must end with one:
        // "/data/styles/" gives "/data/styles/homescreen.json".
        val inStream = if (marker.isAsset) {
            appContext.assets.open("other-assets/homescreen.json")
        } else {
            FileInputStream(File(marker.rootPath + "homescreen.json"))
        }

        // `use` closes the reader and its stream even when parsing throws.
        val homeScreen = InputStreamReader(inStream).use { gson.fromJson(it, HomeScreen::class.java) }
        // The marker is attached so HomeScreenManager2 can compare timestamps and start update
        // checks from it.
        homeScreen.marker = marker

        return homeScreen
    }

    /**
     * NON OPTIONAL - UI expects HS to always exists.
     *
     * @throws IOException if a file error occurred.
     */
    fun loadCurrentHomeScreen(): HomeScreen = readHomeScreen(getCurrentMarker())!!


    /**
     * Returns null when no pending marker is stored.
     */
    fun loadUpdatedHomeScreen(): HomeScreen? = readHomeScreen(getUpdateMarker())

    fun saveMarker(updateStyleMarker: DownloadMarker) {
        appPreferences.putString(KEY_STYLE_ID_UPDATE, gson.toJson(updateStyleMarker) )
    }

    /**
     * Never null, because a missing key yields the default marker.
     */
    fun getCurrentMarker(): DownloadMarker = readMarker(KEY_CURR_MARKER, defaultMarker)!!

    fun getUpdateMarker(): DownloadMarker? = readMarker(KEY_STYLE_ID_UPDATE, null)

    fun applyPendingUpdate() {
        // Does nothing when no update is pending. The raw JSON string is moved into the current
        // slot unchanged.
        appPreferences.getString(KEY_STYLE_ID_UPDATE)?.apply {
            AppLog.verbose("Updated style marker set $this")
            appPreferences.putString(KEY_STYLE_ID_UPDATE, null)
            appPreferences.putString(KEY_CURR_MARKER, this)
        }
    }
}
