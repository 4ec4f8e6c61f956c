/*
 * Builds a shareable Uri for a file: a plain file Uri on API 21 and lower, and on newer versions a
 * content Uri from this provider under a fixed authority.
 */
package norlator.mobile.wub.de.apothekeelixier.commons

import android.content.Context
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import java.io.File

class GenericFileProvider : FileProvider() {

    companion object {
        @JvmStatic
        fun getUri(file: File, context: Context): Uri =
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                Uri.fromFile(file)
            } else {
                FileProvider.getUriForFile(context, "mobile.wub.de.StBartholomaeusApotheke.fileprovider", file)
            }
    }

}
