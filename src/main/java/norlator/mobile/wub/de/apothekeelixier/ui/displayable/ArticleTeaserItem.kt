/*
 * Wraps an article teaser as a selectable display item whose private index is the capital,
 * unaccented first letter of its title.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.displayable

import norlator.mobile.wub.de.apothekeelixier.modules.articles.domain.search.ArticleTeaser
import norlator.mobile.wub.de.apothekeelixier.modules.articles.domain.search.ArticleTypes

data class ArticleTeaserItem(
        private val index: String,
        override val title: String,
        override val articleId: String,
        override val articleClass: ArticleTypes) : DisplayableTeaserItem {
    /**
     * Declared outside the primary constructor, so equals, hashCode and copy ignore it.
     */
    override var isSelected: Boolean = false

    /**
     * ArticleTypes.valueOf throws if teaserClass names no constant.
     */
    constructor(item: ArticleTeaser) : this(
            index = item.sectionKey(),
            title = item.teaserTitle,
            articleId = item.id,
            articleClass = ArticleTypes.valueOf(item.teaserClass))
}
