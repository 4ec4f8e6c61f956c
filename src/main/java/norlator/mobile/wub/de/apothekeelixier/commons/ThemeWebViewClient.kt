/*
 * In night mode, recolours each loaded page by injecting JavaScript once it finishes loading: body
 * text, background and links get colours from Android colour resources. Link navigation is not
 * loaded in the WebView but handed to BrowserLauncher instead.
 */
package norlator.mobile.wub.de.apothekeelixier.commons

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import norlator.mobile.wub.de.apothekeelixier.ui.commons.BrowserLauncher
import mobile.wub.de.StBartholomaeusApotheke.R

/**
 * Modifies colors of web view content to fit the current night mode setting
 * by manipulating the loaded document via javascript.
 */
class ThemeWebViewClient(
    @ColorRes private val textColorRes: Int,
    @ColorRes private val backgroundColorRes: Int
) : WebViewClient() {

    private fun backgroundHex(context: Context): String {
        val color = ContextCompat.getColor(context, backgroundColorRes)
        // Masking with 0xFFFFFF drops the alpha byte so the CSS value has six hex digits, e.g.
        // 0xFF1A2B3C becomes #1A2B3C.
        return String.format("#%06X", (0xFFFFFF and color))
    }

    private fun linkHex(context: Context): String {
        val color = ContextCompat.getColor(context, R.color.accent_color_variant)
        return String.format("#%06X", (0xFFFFFF and color))
    }

    private fun textHex(context: Context): String {
        val color = ContextCompat.getColor(context, textColorRes)
        return String.format("#%06X", (0xFFFFFF and color))
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onPageFinished(webview: WebView, url: String) {
        // Acts only when the night bits of uiMode equal UI_MODE_NIGHT_YES; otherwise the page
        // keeps its own styling.
        if (webview.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK != Configuration.UI_MODE_NIGHT_YES) {
            return
        }
        // JavaScript must be enabled before the javascript: URLs below run, otherwise they would
        // have no effect.
        webview.settings.javaScriptEnabled = true
        webview.loadUrl(
            "javascript:document.body.style.setProperty(\"color\", \"${textHex(webview.context)}\");"
        )
        webview.loadUrl(
            "javascript:document.body.style.setProperty(\"background-color\", \"${backgroundHex(
                webview.context
            )}\");"
        )
        webview.loadUrl(
            "javascript:document.querySelectorAll(\"a\").forEach((e) => { e.style.color = \"${linkHex(
                webview.context
            )}\";});"
        )
    }

    /**
     * Returning true tells the WebView not to load the URL itself.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        BrowserLauncher(view.context, url).open()
        return true
    }
}
