/*
 * Turns a latitude/longitude box into a map camera move that fits the whole box, keeping a pixel
 * padding from each map edge.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy.search

import android.content.Context
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLngBounds
import mobile.wub.de.StBartholomaeusApotheke.R
import javax.inject.Inject

class BoundsCameraUpdate @Inject constructor(private val context: Context) {

    /**
     * Read once, when the object is built, from the resources of the injected context, so every
     * update from this instance uses the same padding.
     */
    private val boundsPadding = context.resources.getDimensionPixelSize(R.dimen.change_pharmacy_map_padding)

    fun toCameraUpdate(latLngBounds: LatLngBounds): CameraUpdate =
        CameraUpdateFactory.newLatLngBounds(latLngBounds, boundsPadding)
}
