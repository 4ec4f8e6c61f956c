/*
 * Builds an Issue in memory from files on disk. parseManifest reads a manifest.json with Moshi and
 * stores it as the current issue, and each later parseArticle call reads an article.json with Gson
 * and appends the article to that issue. The calls must come in that order, because parseArticle
 * does nothing while issue is null. The shared ArticlePageDeserializer is given the article's
 * position and directory before each parse and has its page position reset afterwards, so it
 * carries state from one article to the next.
 */
package norlator.mobile.wub.de.apothekeelixier.issues.repository

import com.google.gson.GsonBuilder
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import norlator.mobile.wub.de.apothekeelixier.modules.norlator.domain.Article
import norlator.mobile.wub.de.apothekeelixier.modules.norlator.domain.ArticlePage
import norlator.mobile.wub.de.apothekeelixier.modules.norlator.domain.Issue
import norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.m.ArticlePageDeserializer
import norlator.mobile.wub.de.apothekeelixier.utils.AppLog
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import javax.inject.Inject

class IssueParser @Inject constructor(
    private val articlePageDeserializer: ArticlePageDeserializer
) {

    /**
     * Set by parseManifest or assigned from outside; while it is null, article files are ignored.
     */
    var issue: Issue? = null

    @Throws(IOException::class)
    fun parseArticle(articleJsonPath: String) {

        if (null != issue) {

            val inputStream = FileInputStream(File(articleJsonPath))
            val jsonString = inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() }

            // Strips the file name to get the directory, e.g. "/x/article_3/article.json" becomes
            // "/x/article_3/"; replace removes every occurrence, not only the suffix.
            val articleDir = articleJsonPath.replace("article.json", "")

            val gsonBuilder = GsonBuilder()
            // The position is read before addArticle runs, so it reflects only the articles added
            // so far.
            val articlePosition = issue!!.articleCount
            articlePageDeserializer.setArticlePosition(articlePosition)
            articlePageDeserializer.setArticleDir(articleDir)
            gsonBuilder.registerTypeAdapter(ArticlePage::class.java, articlePageDeserializer)
            gsonBuilder.setLenient()

            val gson = gsonBuilder.create()
            val article = gson.fromJson(jsonString, Article::class.java)
            article.directoryPath = articleDir
            article.articleIndex = articlePosition
            // Reset after each article so the next article's pages do not continue this article's
            // page numbering.
            articlePageDeserializer.resetPagePosition()
            issue!!.addArticle(article)
            AppLog.verbose("Article parsed ${article.title!!}")

        }

    }

    @Throws(com.squareup.moshi.JsonDataException::class, FileNotFoundException::class)
    fun parseManifest(manifestPath: String) {

        val moshi = Moshi.Builder()
        moshi.add(KotlinJsonAdapterFactory())
        issue = moshi.build().adapter(Issue::class.java).fromJson(File(manifestPath).readText())
        issue!!.directoryPath = manifestPath.replace("manifest.json", "")

        AppLog.verbose("Article manifest parsed. Article count  = ${issue?.articleIdList?.size}")

    }

    companion object

}
