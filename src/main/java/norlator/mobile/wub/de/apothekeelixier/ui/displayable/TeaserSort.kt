/*
 * Derives a section key from the first character of a teaser title.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.displayable

import norlator.mobile.wub.de.apothekeelixier.modules.articles.domain.search.ArticleTeaser

import java.text.Normalizer

fun ArticleTeaser.sectionKey(): String {
    // first() throws NoSuchElementException when the title is empty.
    val capital: String = teaserTitle.first().toString().toUpperCase()
    // NFD splits an accented letter into its base letter and combining marks, which \p{M} removes,
    // so "É" becomes "E".
    val normalizeString = Normalizer.normalize(capital, Normalizer.Form.NFD)
    val unaccentPattern = "\\p{M}".toRegex()
    return unaccentPattern.replace(normalizeString, "")
}
