/*
 * Memoises Typeface.create results in a two-level map keyed first by family name and then by
 * style, so repeated lookups reuse one instance.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.commons

import android.graphics.Typeface

import java.util.HashMap

/**
 * Caches typefaces by font family name and text style.
 */
object TypefaceCache {
    private val cache = HashMap<String, HashMap<Int, Typeface>>()

    fun getTypeface(
            fontFamilyName: String,
            textStyle: Int = 0,
            defaultTypeface: Typeface = Typeface.DEFAULT
    ): Typeface {
        val cashedTypeface = cache[fontFamilyName]?.get(textStyle)
        if (cashedTypeface != null) { return cashedTypeface }
        // If creation yields null, the default typeface is returned and nothing is cached, so the
        // next call tries again.
        val newTypeface = Typeface.create(fontFamilyName, textStyle) ?: return defaultTypeface
        if (cache[fontFamilyName] == null) {
            cache[fontFamilyName] = HashMap<Int, Typeface>().apply { put(textStyle, newTypeface) }
        } else {
            cache[fontFamilyName]?.set(textStyle, newTypeface)
        }
        return newTypeface
    }
}
