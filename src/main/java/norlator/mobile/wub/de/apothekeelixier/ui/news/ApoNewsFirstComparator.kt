/*
 * Orders article teasers so that 'apoNews' ones come first; equal flags compare as 0, so a stable
 * sort keeps their relative order.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.news

import norlator.mobile.wub.de.apothekeelixier.modules.articles.domain.search.ArticleTeaser

class ApoNewsFirstComparator : Comparator<ArticleTeaser> {

    override fun compare(a: ArticleTeaser, b: ArticleTeaser): Int {

        return when {
            a.isApoNews == b.isApoNews -> 0
            a.isApoNews -> -1
            else -> 1
        }
    }
}
