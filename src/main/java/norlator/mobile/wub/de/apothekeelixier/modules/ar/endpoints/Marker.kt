/*
 * One AR marker with an id, a name, an action and its JPEG images.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.ar.endpoints

import androidx.annotation.Keep

@Keep
data class Marker(
    var id: String,
    var name: String,
    var action: MarkerAction,
    var jpegs: List<JpegMarker>
)
