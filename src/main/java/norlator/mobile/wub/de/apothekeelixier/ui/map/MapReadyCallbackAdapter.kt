/*
 * Lets a Kotlin lambda receive the GoogleMap where an OnMapReadyCallback is expected.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.map

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback

private class MapReadyCallbackAdapter(private val callback: (GoogleMap) -> Unit) : OnMapReadyCallback {
    override fun onMapReady(map: GoogleMap) {
        callback.invoke(map)
    }
}
