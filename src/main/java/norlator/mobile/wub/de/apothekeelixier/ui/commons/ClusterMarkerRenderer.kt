/*
 * Customises the Maps utility cluster renderer so that clusters get the same colour resource
 * whatever their size and only groups larger than five items draw as clusters. Marker options for
 * single items and for clusters are filled in by lambdas from the caller; the cluster lambda
 * receives the bucketed label text and does nothing by default.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.commons

import android.content.Context

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterItem
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer

import androidx.core.content.ContextCompat

import mobile.wub.de.StBartholomaeusApotheke.R

class ClusterMarkerRenderer<T : ClusterItem>(
        private val context: Context,
        googleMap: GoogleMap,
        clusterManager: ClusterManager<T>,
        private val setupMarker: (T, MarkerOptions) -> Unit,
        private val setupCluster: (MarkerOptions, String) -> Unit = DEFAULT_SETUP_CLUSTER
) : DefaultClusterRenderer<T>(context, googleMap, clusterManager) {

    override fun getColor(clusterSize: Int): Int = ContextCompat.getColor(context, R.color.wub_red)

    /**
     * The comparison is strictly greater than, so a cluster of five items still renders as five
     * separate markers.
     */
    override fun shouldRenderAsCluster(cluster: Cluster<T>) = cluster.size > MIN_CLUSTER_SIZE

    override fun onBeforeClusterItemRendered(item: T, markerOptions: MarkerOptions) = setupMarker(item, markerOptions)

    override fun onBeforeClusterRendered(cluster: Cluster<T>?, options: MarkerOptions?) {
        // Both arguments are nullable here, so nothing is set up when either one is missing.
        if (cluster != null && options != null) {
            setupCluster(options, getClusterText(getBucket(cluster)))
        }
    }

    companion object {
        private const val MIN_CLUSTER_SIZE = 5

        private val DEFAULT_SETUP_CLUSTER: (MarkerOptions, String) -> Unit = { _, _ -> }
    }
}
