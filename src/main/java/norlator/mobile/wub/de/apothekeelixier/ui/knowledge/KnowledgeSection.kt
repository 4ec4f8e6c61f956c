/*
 * Lists the knowledge sections, each pairing a title string resource with the article type it
 * lists and its navigation drawer entry.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.knowledge

import androidx.annotation.StringRes
import norlator.mobile.wub.de.apothekeelixier.modules.articles.domain.search.ArticleTypes
import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.NavigationItem
import mobile.wub.de.StBartholomaeusApotheke.R

/**
 * ADVISER is used when no section is specified.
 */
private val defaultSection = KnowledgeSection.ADVISER

enum class KnowledgeSection constructor(
  @StringRes val titleRes: Int,
  val articleType: ArticleTypes,
  val navItem: NavigationItem
) {
  /**
   * NEWS, MAGAZINES and ADVISER share the AHINT article type and differ only in title and
   * navigation entry.
   */
  NEWS(R.string.news_title, ArticleTypes.AHINT, NavigationItem.NEWS),
  MAGAZINES(R.string.new_nav_section_3_item_4_sub_3, ArticleTypes.AHINT, NavigationItem.LIBRARY_MAGAZINES),
  ADVISER(R.string.knwoledge_adviser, ArticleTypes.AHINT, NavigationItem.KNOWLEDGE_ADVISER),
  HERBS(R.string.knwoledge_herbs, ArticleTypes.PLANT, NavigationItem.KNOWLEDGE_HERBS),
  LABORATORY(R.string.knwoledge_laboratory, ArticleTypes.LAB_VALUES, NavigationItem.KNOWLEDGE_LABO),
  GLOSSARY(R.string.knwoledge_glossary, ArticleTypes.GLOSSARY, NavigationItem.KNOWLEDGE_GLOSSARY);

  companion object {
    val default get() = defaultSection
    /**
     * Reverses the ordinal stored by newInstance; an ordinal outside 0 to 5 throws
     * ArrayIndexOutOfBoundsException.
     */
    fun fromOrdinal(ordinal: Int) = values()[ordinal]
  }
}
