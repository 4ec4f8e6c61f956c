/*
 * Holds app-wide storage folders and the product variant, all filled by init; reading any of them
 * before init has run throws UninitializedPropertyAccessException.
 */
package norlator.mobile.wub.de.apothekeelixier.utils

import android.content.Context
import android.os.Environment
import java.io.File

object AppStorage {
    lateinit var imageDirectory: File
    lateinit var pdfDirectory: File
    lateinit var appType: ProductVariant
    lateinit var externalPicturesDir: File

    fun init(context: Context) {
        imageDirectory = File("${context.filesDir.path}/images").apply { mkdirs() }
        pdfDirectory = File("${context.filesDir.path}/pdf").apply { mkdirs() }
        // getExternalFilesDir returns null when shared storage is unavailable, so an internal
        // images_temp folder is created instead.
        externalPicturesDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: run {
            File("${context.filesDir.path}/images_temp")
                .apply { mkdirs() }
        }
        // Throws if no ProductVariant has the value "iavo".
        appType = ProductVariant.values().find { it.value == "iavo" }
            ?: throw IllegalArgumentException("factory.properties provided an unsupported app-type= iavo")
    }

    fun isAvo() = appType == ProductVariant.AVO
}
