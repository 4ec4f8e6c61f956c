/*
 * AR config payload; @Keep stops code shrinking from removing or renaming it.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.ar.endpoints

import androidx.annotation.Keep

@Keep
data class ArConfig(
    val lastModified: Long,
    val markers: List<Marker>
)
