/*
 * Orders article teasers by teaserTitle alone, handing each pair of titles to an
 * ArticleTeaserTitleComparator built for the given language.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.articles.domain.search

import java.text.Collator

class ArticleTeaserComparator(language: ArticleLanguageCodes) : Comparator<ArticleTeaser> {

    private val stringComparator: Comparator<String?> = ArticleTeaserTitleComparator(language)
    private val collator: Collator = Collator.getInstance(language.locale).also {
        it.strength = Collator.SECONDARY
        it.decomposition = Collator.CANONICAL_DECOMPOSITION
    }

    override fun compare(a: ArticleTeaser, b: ArticleTeaser): Int {
       // No other teaser fields break ties; equal titles compare as 0.
       return stringComparator.compare(a.teaserTitle, b.teaserTitle)
    }
}
