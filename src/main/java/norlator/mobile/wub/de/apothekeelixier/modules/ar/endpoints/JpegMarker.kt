/*
 * One JPEG belonging to a marker: its id, URL and dimensions.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.ar.endpoints

import androidx.annotation.Keep

@Keep
data class JpegMarker(
    var id: String,
    var url: String,
    var width: Int,
    var height: Int
)
