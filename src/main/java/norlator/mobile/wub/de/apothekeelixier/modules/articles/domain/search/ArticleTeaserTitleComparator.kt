/*
 * Compares titles under a collator for the language's locale: first the leading characters, then
 * the whole strings.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.articles.domain.search

import java.text.Collator

class ArticleTeaserTitleComparator(private val language: ArticleLanguageCodes) : Comparator<String?> {

    /**
     * A fresh Collator is built on each read. SECONDARY strength ignores case but keeps accent
     * differences, and canonical decomposition makes composed and decomposed accents compare
     * equal.
     */
    private val collator: Collator
        get() {
            val collator = Collator.getInstance(language.locale)
            collator.strength = Collator.SECONDARY
            collator.decomposition = Collator.CANONICAL_DECOMPOSITION
            return collator
        }

    // Missing or empty titles sort last; otherwise first letters decide before the whole titles.
    override fun compare(lhs: String?, rhs: String?): Int {

        if (lhs == null && rhs == null) return 0

        if (lhs == null && rhs == null) return 0

        // Any mix of null and empty counts as equal here.
        if (lhs.isNullOrEmpty() && rhs.isNullOrEmpty()) return 0

        if (lhs == null || lhs.isEmpty()) return 1

        if (rhs == null || rhs.isEmpty()) return -1

        // Read once, so both comparisons below use the same collator instance.
        val collator = collator

        // substring(0, 1) takes the first UTF-16 char; both titles are known to be non-empty at
        // this point.
        val firstChar = lhs.substring(0, 1)
        val secondChar = rhs.substring(0, 1)

        val firstCompare = collator.compare(firstChar, secondChar)

        // Example: "apfel" against "Birne" is decided by "a" against "B" alone. "Apfel" against
        // "apfel" differs only in case, so both steps return 0.
        return if (firstCompare == 0) collator.compare(lhs, rhs) else firstCompare

    }
}
