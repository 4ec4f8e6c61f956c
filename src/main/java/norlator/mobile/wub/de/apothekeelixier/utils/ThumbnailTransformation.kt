/*
 * Adapts RoundedEdgeTransformation for thumbnails with a Picasso interface, using the border
 * colour, width and corner radius from app resources.
 */
package norlator.mobile.wub.de.apothekeelixier.utils

import android.content.Context
import android.graphics.Bitmap
import androidx.core.content.ContextCompat
import com.squareup.picasso.Transformation
import mobile.wub.de.StBartholomaeusApotheke.R

class ThumbnailTransformation(context: Context) : Transformation {
    /**
     * The pixel dimensions are converted to Float as the delegate expects.
     */
    private val delegate = RoundedEdgeTransformation(
        borderColor = ContextCompat.getColor(context, R.color.widget_secondary),
        borderWidth = context.resources.getDimensionPixelSize(R.dimen.thumbnail_edge_size).toFloat(),
        radius = context.resources.getDimensionPixelSize(R.dimen.thumbnail_corner_radius).toFloat()
    )

    /**
     * The cache key comes from the delegate, so Picasso caches these thumbnails under the
     * delegate's key.
     */
    override fun key(): String = delegate.key()

    override fun transform(source: Bitmap): Bitmap = delegate.transform(source)
}
