/*
 * HTML text view whose overlapping-rendering answer can be switched off by a layout attribute or
 * at runtime through supportForceHasOverlappingRendering.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.customview

import android.content.Context
import android.util.AttributeSet
import norlator.mobile.app.de.apothekeelixier.Styleables
import org.sufficientlysecure.htmltextview.HtmlTextView
import kotlin.jvm.JvmOverloads

/**
 * Extends HtmlTextView to support overlapping rendering, with a runtime flag to turn off overlapping
 */
class SupportForceOverlappingRenderingHtmlTextView @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0):
        HtmlTextView(context, attrs, defStyleAttr), SupportForceOverlappingRendering {
    private var forceOverlapping = true
    init {
        context.theme.obtainStyledAttributes(attrs, Styleables.SupportForceOverlappingRendering, defStyleAttr, 0).apply {
            // Reads index 0 of the styleable; when the attribute is absent, overlap stays enabled,
            // and recycle releases the typed array.
            forceOverlapping = getBoolean(0, true)
            recycle()
        }
    }
    // Reports overlap only when the flag is set and the base view also needs it, so a false flag
    // always wins.
    override fun hasOverlappingRendering() = forceOverlapping && super.hasOverlappingRendering()
    override fun supportForceHasOverlappingRendering(value: Boolean) {
        forceOverlapping = value
    }
}
