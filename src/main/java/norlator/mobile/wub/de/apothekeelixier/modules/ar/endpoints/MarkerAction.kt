/*
 * Action attached to a marker, given as a type string and a URL.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.ar.endpoints

import androidx.annotation.Keep

@Keep
data class MarkerAction(var type: String, var url: String)
