package norlator.mobile.wub.de.apothekeelixier.ui.cache

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Shows an image too large for one texture as [numberOfTiles] tiles in a row (HORIZONTAL) or a
 * column (VERTICAL). The image is shown scaled to region.right x region.bottom; each tile decodes
 * only its own part of the file at [path]. Without an [imageWorker] one is made for
 * [cacheLocation].
 */
class ImageTileAdapter(
        private val context: Context,
        private val region: Rect,
        private val path: String,
        private val numberOfTiles: Int,
        private val orientation: Int,
        cacheLocation: ImageWorker.CacheLocation,
        imageWorker: ImageWorker?
) : RecyclerView.Adapter<ImageTileAdapter.TileHolder>() {

    private val worker = imageWorker ?: ImageWorker(cacheLocation)

    private val imageWidth: Int
    private val imageHeight: Int

    init {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)
        imageWidth = options.outWidth
        imageHeight = options.outHeight
    }

    class TileHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

    override fun getItemCount() = numberOfTiles

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TileHolder {
        val imageView = ImageView(context)
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        return TileHolder(imageView)
    }

    override fun onBindViewHolder(holder: TileHolder, position: Int) {
        val horizontal = orientation == LinearLayoutManager.HORIZONTAL
        // Shown size of the tile, and the part of the file it stands for.
        val shownLength = if (horizontal) region.right else region.bottom
        val shownStart = shownLength * position / numberOfTiles
        val shownEnd = shownLength * (position + 1) / numberOfTiles
        val fileLength = if (horizontal) imageWidth else imageHeight
        val fileStart = fileLength * position / numberOfTiles
        val fileEnd = fileLength * (position + 1) / numberOfTiles

        holder.imageView.layoutParams = if (horizontal) {
            RecyclerView.LayoutParams(shownEnd - shownStart, region.bottom)
        } else {
            RecyclerView.LayoutParams(region.right, shownEnd - shownStart)
        }
        val fileRegion = if (horizontal) Rect(fileStart, 0, fileEnd, imageHeight) else Rect(0, fileStart, imageWidth, fileEnd)
        holder.imageView.setImageBitmap(if (fileRegion.isEmpty) null else worker.loadRegion(path, fileRegion,
                holder.imageView.layoutParams.width, holder.imageView.layoutParams.height))
    }
}
