/*
 * Applies a text appearance style to every literal occurrence of a drug name within one
 * SpannableString; repeated highlight calls add spans to the same instance.
 */
package norlator.mobile.wub.de.apothekeelixier.utils

import android.content.Context
import android.text.Spanned
import android.text.SpannableString
import android.text.style.TextAppearanceSpan
import androidx.annotation.StyleRes

class SpannableHighlighter(private val src: String, private val ctx: Context) {
    private val spannable = SpannableString(src)

    fun getSpannable() = spannable

    fun highlight(drug: String, @StyleRes color: Int): SpannableHighlighter {
        Regex(Regex.escape(drug))
            .findAll(src)
            .forEach { match ->
                spannable.setSpan(
                    TextAppearanceSpan(ctx, color),
                    match.range.first,
                    match.range.last + 1,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
        return this
    }
}
