/*
 * Builds Google Maps marker options for an emergency pharmacy by inflating a marker layout,
 * rendering it to a bitmap through a lazily created IconGenerator and attaching that bitmap as the
 * icon. The fullSize flag chooses between a layout showing the pharmacy name and formatted
 * distance and a small layout with no data. Instances are immutable, so withFullSize yields a new
 * factory instead of changing this one.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.emergency

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.MarkerOptions

import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.emergency.EmergencyPharmacy
import norlator.mobile.wub.de.apothekeelixier.ui.formatting.DistanceFormatter

import mobile.wub.de.StBartholomaeusApotheke.R

import com.google.maps.android.ui.IconGenerator
import javax.inject.Inject

internal class EmergencyMarkerFactory private constructor(
    private val context: Context,
    private val inflater: LayoutInflater,
    private val fullSize: Boolean,
    private val distanceFormatter: DistanceFormatter
) {

    /**
     * Created on first use and reused by every populateMarker call on this instance; each call
     * replaces its content view before rendering.
     */
    private val iconGenerator: IconGenerator by lazy {
        IconGenerator(
            context
        )
    }

    @Inject constructor(context: Context) : this(context, inflater = LayoutInflater.from(context), fullSize = true, distanceFormatter = DistanceFormatter())

    /**
     * Inflates with no parent, so root layout params are not applied; if inflation yields null,
     * the text fields are skipped and null is returned.
     */
    private fun createFullSizeMarker(pharmacy: EmergencyPharmacy): View? {
        return pharmacy.run {
            inflater.inflate(R.layout.marker_full_size, null)?.apply {
                findViewById<TextView>(R.id.markerTitle).text = name
                findViewById<TextView>(R.id.distance).text = distanceFormatter.format(distance)
            }
        }
    }

    private fun createSmallMarker(): View? {
        return inflater.inflate(R.layout.marker_small, null)
    }

    private fun createMarkerView(pharmacy: EmergencyPharmacy): View? {
        return if (fullSize) {
            createFullSizeMarker(pharmacy)
        } else {
            createSmallMarker()
        }
    }

    /**
     * Shares the context and inflater but builds a fresh DistanceFormatter and, being a new
     * instance, its own IconGenerator.
     */
    internal fun withFullSize(fullSize: Boolean): EmergencyMarkerFactory {
        return EmergencyMarkerFactory(context, inflater, fullSize, DistanceFormatter())
    }

    internal fun populateMarker(markerOptions: MarkerOptions, pharmacy: EmergencyPharmacy) {
        // The content view must be set before makeIcon, and the anchor is read after makeIcon, so
        // these steps must stay in this order.
        iconGenerator.setContentView(createMarkerView(pharmacy))
        // A null pharmacy name becomes an empty snippet and title.
        markerOptions.snippet(pharmacy.name?: "")
            .also { markerOptions ->
                markerOptions.title(pharmacy.name?: "")
                    .icon(BitmapDescriptorFactory.fromBitmap(iconGenerator.makeIcon()))
                    .anchor(iconGenerator.anchorU, iconGenerator.anchorV)
            }
    }
}
