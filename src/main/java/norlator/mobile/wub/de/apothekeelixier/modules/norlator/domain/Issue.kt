package norlator.mobile.wub.de.apothekeelixier.modules.norlator.domain

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * An issue as described by its manifest.json: the ids of its articles, in reading order. Each id
 * is the name of the article's directory ("article_3"). Articles are added as their article.json
 * files are parsed.
 */
@Parcelize
data class Issue(
    val articleIdList: List<String> = emptyList(),
    var directoryPath: String? = null,
    @Transient
    val articles: MutableMap<String, Article> = LinkedHashMap()
) : Parcelable {

    val articleCount: Int
        get() = articles.size

    /**
     * Stores the article under the name of its directory: "x/article_3/" gives "article_3".
     */
    fun addArticle(article: Article) {
        articles[article.directoryPath.trimEnd('/').substringAfterLast('/')] = article
    }

    fun getArticle(articleId: String): Article? = articles[articleId]
}
