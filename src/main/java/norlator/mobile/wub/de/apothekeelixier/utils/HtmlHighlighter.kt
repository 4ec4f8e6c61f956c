/*
 * Wraps every literal occurrence of a drug name in bold, coloured font tags; calls chain, and
 * getHtml returns the accumulated markup.
 */
package norlator.mobile.wub.de.apothekeelixier.utils

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

class HtmlHighlighter(rawHtml: String, private val ctx: Context) {
    private var html = rawHtml

    fun highlight(drug: String, @ColorRes color: Int): HtmlHighlighter {
        // Masking with 0xFFFFFF drops the alpha byte, so the colour always prints as six hex
        // digits.
        html = html.replace(Regex(Regex.escape(drug)), "<b><font color=\"${String.format("#%06X", 0xFFFFFF and ContextCompat.getColor(ctx, color))}\">$drug</font></b>")
        return this
    }

    fun getHtml() = html
}
