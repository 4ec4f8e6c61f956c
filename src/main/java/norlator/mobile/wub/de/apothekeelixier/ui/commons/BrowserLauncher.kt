/*
 * Opens a URL through a browsable view intent, adding an https prefix when the string has no
 * scheme and showing a short toast when no activity can handle the intent.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.commons

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast

import mobile.wub.de.StBartholomaeusApotheke.R

class BrowserLauncher(private val context: Context, private val url: String) {
    fun open() = try {
        context.startActivity(buildIntent())
    } catch (e: ActivityNotFoundException) {
        Toast.makeText(context, R.string.no_browsers_found, Toast.LENGTH_SHORT).show()
    }

    private fun buildIntent() = Intent(Intent.ACTION_VIEW, buildUri())
            .addCategory(Intent.CATEGORY_BROWSABLE)
            .addCategory(Intent.CATEGORY_DEFAULT)

    private fun buildUri(): Uri {
        var uri = Uri.parse(url)
        if (uri.scheme == null) {
            uri = Uri.parse("https://$url")
        }
        return uri
    }
}
