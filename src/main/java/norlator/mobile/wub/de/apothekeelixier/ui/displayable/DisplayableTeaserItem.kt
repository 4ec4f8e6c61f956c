package norlator.mobile.wub.de.apothekeelixier.ui.displayable

import norlator.mobile.wub.de.apothekeelixier.modules.articles.domain.search.ArticleTypes

/**
 * Representation of a teaser item.
 * It is helpful in grouping and displaying teasers.
 */
interface DisplayableTeaserItem {
    val title: String
    val articleId: String
    val articleClass: ArticleTypes
    /**
     * Mutable, unlike the other members, so selection can change after creation.
     */
    var isSelected: Boolean
}
