/*
 * Adapts an ArticleTeaser into a displayable teaser row. It turns a missing title, overhead or
 * image URL into an empty string, and keeps a mutable selection flag that, being declared in the
 * body, is left out of equals, hashCode and copy.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.news

import norlator.mobile.wub.de.apothekeelixier.modules.articles.domain.search.ArticleTeaser
import norlator.mobile.wub.de.apothekeelixier.modules.articles.domain.search.ArticleTypes
import norlator.mobile.wub.de.apothekeelixier.ui.displayable.DisplayableTeaserItem

data class NewsTeaserItem(
    override val title: String,
    val overhead: String,
    val imageUrl: String,
    private val apoNews: Boolean,
    override val articleId: String,
    override val articleClass: ArticleTypes
) : DisplayableTeaserItem {

    /**
     * ArticleTypes.valueOf throws IllegalArgumentException when teaserClass matches no constant
     * name.
     */
    constructor(teaser: ArticleTeaser) : this(
        teaser.teaserTitle ?: "",
        teaser.teaserOverhead ?: "",
        teaser.teaserImageUrl ?: "",
        teaser.isApoNews,
        teaser.id,
        ArticleTypes.valueOf(teaser.teaserClass)
    )

    override var isSelected: Boolean = false
}
