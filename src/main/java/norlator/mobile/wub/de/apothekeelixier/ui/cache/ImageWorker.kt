package norlator.mobile.wub.de.apothekeelixier.ui.cache

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapRegionDecoder
import android.graphics.Rect
import android.util.LruCache
import java.io.IOException

/**
 * Decodes parts of a large image file and keeps the decoded parts where [cacheLocation] says.
 */
class ImageWorker(private val cacheLocation: CacheLocation) {

    enum class CacheLocation {
        MEM_CACHE
    }

    /**
     * An eighth of the app's memory, counted in kilobytes.
     */
    private val memCache = object : LruCache<String, Bitmap>((Runtime.getRuntime().maxMemory() / 1024 / 8).toInt()) {
        override fun sizeOf(key: String, value: Bitmap) = value.byteCount / 1024
    }

    /**
     * The part [region] of the image at [path], decoded at no more than [targetWidth] x
     * [targetHeight] (halved while it is more than twice as large), or null if it can't be read.
     */
    fun loadRegion(path: String, region: Rect, targetWidth: Int, targetHeight: Int): Bitmap? {
        val key = "$path:${region.flattenToString()}:$targetWidth:$targetHeight"
        if (cacheLocation == CacheLocation.MEM_CACHE) {
            memCache.get(key)?.let { return it }
        }
        val decoder = try {
            BitmapRegionDecoder.newInstance(path, false)
        } catch (e: IOException) {
            null
        } ?: return null
        val options = BitmapFactory.Options()
        options.inSampleSize = 1
        while (region.width() / (options.inSampleSize * 2) >= targetWidth && region.height() / (options.inSampleSize * 2) >= targetHeight) {
            options.inSampleSize *= 2
        }
        val bitmap = try {
            decoder.decodeRegion(region, options)
        } finally {
            decoder.recycle()
        }
        if (bitmap != null && cacheLocation == CacheLocation.MEM_CACHE) {
            memCache.put(key, bitmap)
        }
        return bitmap
    }
}
