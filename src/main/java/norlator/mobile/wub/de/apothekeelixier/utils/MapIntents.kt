/*
 * Builds and launches intents for map directions, phone dialing and store pages. Each launch adds
 * FLAG_ACTIVITY_NEW_TASK because the injected context may not be an Activity. The launchers handle
 * a missing handler app differently: openMap reports to a callback, dial shows a toast, and
 * openMarket retries with a web URL.
 */
package norlator.mobile.wub.de.apothekeelixier.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.core.content.ContextCompat
import norlator.mobile.wub.de.apothekeelixier.commons.loge
import mobile.wub.de.StBartholomaeusApotheke.R
import javax.inject.Inject

class MapIntents @Inject constructor(private val context: Context) {
    companion object Duration

    enum class TravelMode(val code: String) {
        DRIVE("d"), WALK("w"), BIKE("b")
    }

    /**
     * The coordinates appear both as the geo point and as the query, and the travel-mode code and
     * the label follow them.
     */
    private fun buildGeoUri(latitude: Double, longitude: Double, name: String, mode: TravelMode): Uri {
        return Uri.parse("geo:$latitude,$longitude?q=$latitude,$longitude&mode=${mode.code} ($name)")
    }

    /**
     * setPackage limits resolution to Google Maps, so launching this intent fails when that app is
     * absent rather than offering another map app.
     */
    fun mapsIntent(latitude: Double, longitude: Double, name: String, mode: TravelMode = TravelMode.DRIVE): Intent {
        return Intent(Intent.ACTION_VIEW)
            .setData(buildGeoUri(latitude, longitude, name, mode))
            .setPackage("com.google.android.apps.maps")
    }

    /**
     * Returns the bare intent without the new-task flag; the caller must add it if it starts the
     * intent from a non-Activity context.
     */
    fun dialIntent(phone: String): Intent {
        return Intent(Intent.ACTION_DIAL).setData(Uri.parse("tel:$phone"))
    }

    fun openMap(latitude: Double,
                longitude: Double,
                name: String,
                mode: TravelMode = TravelMode.DRIVE,
                onError: (Throwable) -> Unit
    ) {
        // Any Throwable from building or starting the intent is caught, not only
        // ActivityNotFoundException. The callback runs first and then the error is logged.
        try {
            val intent = mapsIntent(latitude, longitude, name, mode).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            ContextCompat.startActivity(context, intent, null)
        } catch (exception: Throwable) {
            onError(exception)
            loge("No map app installed")
        }
    }

    fun dial(phoneNumber: String) {
        val phoneIntent = Intent(Intent.ACTION_DIAL)
        val uri = String.format("tel:%s", phoneNumber)
        phoneIntent.data = Uri.parse(uri)
        // Checks for a handler before starting, so a device without a dialer gets a toast instead
        // of an exception.
        if (phoneIntent.resolveActivity(context.packageManager) != null) {
            context.startActivity(phoneIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } else {
            Toast.makeText(context, context.getString(R.string.launch_phone_app_not_installed), Toast.LENGTH_SHORT).show()
        }
    }

    fun openMarket(appId: String) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appId")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            // When no app handles market: links, the same id opens in the browser; if that also
            // fails, the exception propagates.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$appId")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
