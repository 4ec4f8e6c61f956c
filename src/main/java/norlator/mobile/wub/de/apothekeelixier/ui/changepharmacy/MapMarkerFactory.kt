/*
 * Turns pharmacy and cluster data into map marker icons by rendering inflated views through one
 * lazily created IconGenerator. Each public method first sets the generator's content view and
 * background, then renders with makeIcon and copies the generator's anchor into the marker
 * options. Because the generator is shared, every call replaces the content and background left by
 * the previous call. Pharmacy markers get a bubble background chosen by subscription state plus an
 * asset image, while text markers use the cluster layout with no background.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.ui.IconGenerator
import norlator.mobile.app.de.apothekeelixier.ViewIds
import norlator.mobile.wub.de.apothekeelixier.commons.logd
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacySearch
import java.io.IOException
import mobile.wub.de.StBartholomaeusApotheke.R
import javax.inject.Inject

class MapMarkerFactory @Inject constructor(private val context: Context) {
  /**
   * Created on the first marker request and then reused for every marker this factory renders.
   */
  private val iconGeneratorLazy: Lazy<IconGenerator> = lazy { IconGenerator(context) }
  private val iconGenerator: IconGenerator
    get() = iconGeneratorLazy.value

  private val resources: Resources = context.resources

  private val inflater: LayoutInflater
    get() = LayoutInflater.from(context)

  private fun createClusterView(text: String): View {
    return inflater.inflate(R.layout.cluster_marker, null, false).apply {
      // If the layout has no clusterText view, the text is simply not set.
      findViewById<TextView>(R.id.clusterText)?.also { it.text = text }
    }
  }

  /**
   * Subscribed pharmacies get the plain bubble and all others get SecondaryAlphaColorDrawable,
   * which must be a MapBubbleDrawable subtype to be returned here.
   */
  private fun createIconStyle(isSubscribed: Boolean): MapBubbleDrawable {
    return if (isSubscribed) {
      MapBubbleDrawable(resources)
    } else {
      SecondaryAlphaColorDrawable(resources)
    }
  }

  private fun loadMarkerImage(imagePath: String?, markerView: View) {
    // A null or empty path keeps the image from the marker layout. Otherwise the path is read from
    // the app's assets, and use closes the stream even if decoding throws.
    if (!imagePath.isNullOrEmpty()) {
      try {
        markerView.findViewById<ImageView>(ViewIds.markerIcon).apply {
          setImageDrawable(this@MapMarkerFactory.context.assets.open(imagePath).use { stream ->
            Drawable.createFromStream(stream, null)
          })
        }
      } catch (e: IOException) {
        // An unreadable asset is only logged; the default image stays and marker creation carries
        // on.
        logd("Could not load marker image for $imagePath")
      }
    }
  }
  private fun createMarkerView(imagePath: String?): View {
    return inflater.inflate(R.layout.marker_small, null, false).apply { loadMarkerImage(imagePath, this) }
  }

  fun createMarkerOptions(
    imagePath: String?,
    latLng: LatLng,
    isSubscribed: Boolean
  ): MarkerOptions =
    iconGenerator.run {
      setContentView(createMarkerView(imagePath))
      setBackground(createIconStyle(isSubscribed))
      MarkerOptions()
        .position(latLng)
        .icon(BitmapDescriptorFactory.fromBitmap(makeIcon()))
        .anchor(anchorU, anchorV)
    }

  fun applyPharmacySearch(markerOptions: MarkerOptions, pharmacySearch: PharmacySearch) {
    iconGenerator.run {
      // Changes the passed options in place, and both the title and the snippet get the pharmacy
      // name.
      setContentView(createMarkerView(CooperationIconUtils.getSearchIconUrl(pharmacySearch)))
      setBackground(createIconStyle(pharmacySearch.hasSubscriptionAgp()))
      markerOptions
        .title(pharmacySearch.name)
        .snippet(pharmacySearch.name)
        .icon(BitmapDescriptorFactory.fromBitmap(makeIcon()))
        .anchor(anchorU, anchorV)
    }
  }

  fun applyTextMarker(markerOptions: MarkerOptions, text: String) {
    iconGenerator.run {
      setContentView(createClusterView(text))
      // Text markers are drawn without a bubble background
      setBackground(null)
      markerOptions
        .icon(BitmapDescriptorFactory.fromBitmap(makeIcon()))
        .anchor(anchorU, anchorV)
    }
  }
}
