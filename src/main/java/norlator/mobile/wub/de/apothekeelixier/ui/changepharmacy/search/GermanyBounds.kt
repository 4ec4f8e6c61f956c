/*
 * Hands out the bounding box for Germany, asking the injected GermanyCameraBounds to build it on
 * each call.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy.search

import com.google.android.gms.maps.model.LatLngBounds
import norlator.mobile.wub.de.apothekeelixier.ui.map2.GermanyCameraBounds
import javax.inject.Inject

class GermanyBounds @Inject constructor(private val germanyCameraUpdate: GermanyCameraBounds) {

    fun getGermanyBounds(): LatLngBounds = germanyCameraUpdate.buildBounds()
}
