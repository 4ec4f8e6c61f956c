package norlator.mobile.wub.de.apothekeelixier.events.photo.storage

import android.content.Context
import android.net.Uri
import norlator.mobile.wub.de.apothekeelixier.utils.AppStorage
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject

/**
 * Photos are kept by name in the app's image directory, the one the backup copies.
 */
class PhotoStorage @Inject constructor(private val context: Context) {

    /**
     * Does nothing when no photo has that name.
     */
    fun deleteImage(filename: String) {
        File(getImagePath(filename)).delete()
    }

    /**
     * A new empty jpg file in directory, named after the current time.
     */
    @Throws(IOException::class)
    fun createImageFile(directory: File): File {
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
        return File.createTempFile("IMG_${timeStamp}_", ".jpg", directory)
    }

    /**
     * Copies the content behind source into destination, overwriting it, and returns destination.
     */
    @Throws(IOException::class)
    fun copyImage(source: Uri, destination: File): File {
        val input = context.contentResolver.openInputStream(source)
            ?: throw FileNotFoundException("Cannot read $source")
        input.use { inputStream ->
            destination.outputStream().use { inputStream.copyTo(it) }
        }
        return destination
    }

    companion object {
        @JvmStatic
        fun getImagePath(imageName: String): String = File(AppStorage.imageDirectory, imageName).path
    }
}
