/*
 * Displays an article as a stack of views inside a loading wrapper. Assigning currentArticle
 * clears the old content and scrolls to the top. It then appends one inflated block per chapter,
 * an author line, a cross-link list and media credits, and finally hides the loading indicator.
 * currentArticleClass must be set before currentArticle, because rendering reads it to pick
 * chapter titles and to decide whether the author line is shown. Tapping a cross link reports its
 * id and type through onCrossLinkSelected. toggleLargeText flips a flag and walks the rendered
 * views to resize every TextView and set the WebView text zoom.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.knowledge

import android.content.Context
import android.content.res.Configuration
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.transition.TransitionManager

import norlator.mobile.app.de.apothekeelixier.ViewIds
import norlator.mobile.wub.de.apothekeelixier.commons.ThemeWebViewClient
import norlator.mobile.wub.de.apothekeelixier.commons.enableNightMode
import norlator.mobile.wub.de.apothekeelixier.modules.articles.domain.Article
import norlator.mobile.wub.de.apothekeelixier.modules.articles.domain.Chapter
import norlator.mobile.wub.de.apothekeelixier.modules.articles.domain.CrossLinks
import norlator.mobile.wub.de.apothekeelixier.modules.articles.domain.search.ArticleTypes
import norlator.mobile.wub.de.apothekeelixier.ui.commons.children
import norlator.mobile.wub.de.apothekeelixier.ui.commons.spToPx
import norlator.mobile.wub.de.apothekeelixier.ui.widgets.LoadingLayout

import mobile.wub.de.StBartholomaeusApotheke.R

class ArticleDetailsLayout : FrameLayout {

    private lateinit var rootView: LoadingLayout
    private lateinit var scrollView: ScrollView
    private lateinit var articleLayout: LinearLayout
    lateinit var currentArticleClass: ArticleTypes

    private var largeText: Boolean = false

    /**
     * Holds Article.NONE until the first assignment, so nothing is rendered before then.
     */
    private var currentArticleField: Article = Article.NONE

    var currentArticle: Article
        get() = currentArticleField
        set(article) {
            currentArticleField = article
            // Every assignment re-renders, even when the same article is assigned again.
            showArticle(article)
        }

    /**
     * Starts as the no-op listener, so a tapped cross link does nothing until a real listener is
     * assigned.
     */
    var onCrossLinkSelected: (id: String, type: ArticleTypes) -> Unit =
        NO_OP_LISTENER
        set(value) {
            field = value
        }

    constructor (context: Context) : super(context) {
        initViews()
    }

    constructor (context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews()
    }

    constructor (context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initViews()
    }

    /**
     * Inflates given layout inside a root.
     */
    private fun inflateLayout(@LayoutRes id: Int, root: ViewGroup = this): ViewGroup {
        // attachToRoot is false, so root only supplies layout params and each caller adds the
        // returned view itself.
        return LayoutInflater.from(context).inflate(id, root, false) as ViewGroup
    }

    /**
     * Applies custom text settings, like text zoom and increased text size.
     */
    private fun applyTextSettings(root: ViewGroup) {
        // Animates the size changes. The delta is added once per toggle, +6 sp when enabling and
        // -6 sp when disabling, so toggling on and then off returns each TextView to its starting
        // size.
        TransitionManager.beginDelayedTransition(this)

        // Adjust textSize of every TextView inside given root.
        root
            .children()
            .forEach { child ->
                when (child) {
                    is TextView -> child.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        child.textSize + textSizeDelta
                    )
                    is ViewGroup -> applyTextSettings(child)
                    else -> {}
                }
            }

        // Apply text zoom to every WebView.
        articleLayout.children()
            .filter { it.findViewById<LinearLayout>(ViewIds.articleChapterRoot) != null }
            .map { chapterLayout -> chapterLayout.findViewById<LinearLayout>(ViewIds.articleChapterRoot) }
            .map { chapterRoot -> chapterRoot.findViewById<WebView>(ViewIds.articleWebView) }
            .forEach { webView -> webView.settings.textZoom = textZoom }
    }

    /**
     * Renders given article.
     */
    private fun renderArticle(article: Article) {
        // A null chapter list renders no chapter blocks, but the author, cross-link and credit
        // sections are still considered.
        val chapters = article.chapters ?: listOf()
        chapters.forEach { chapter ->
            if (currentArticleClass == ArticleTypes.PLANT || currentArticleClass == ArticleTypes.LABORATORY) {
                // For PLANT and LABORATORY articles, each chapter shows the article title and lead
                // text in place of its own title.
                addChapter(chapter, article.title, article.leadText)
            } else {
                addChapter(chapter, null, null)
            }
        }
        // Glossary entries never get an author line.
        if (currentArticleClass != ArticleTypes.GLOSSARY) {
            addAuthor(article.author)
        }
        addCrossLinks(article.crossLinks.crossLinkList ?: emptyList())
        addMediaCredits(article.chapters)

        // Hides the indicator that showArticle turned on, once every section has been appended.
        rootView.setLoadingVisible(false)
    }

    /**
     * Inflates given chapter into a new Layout and appends it to [articleLayout].
     */
    private fun addChapter(chapter: Chapter, title: String?, leadText: String?) {
        val chapterLayout = inflateLayout(R.layout.article_details_chapter)
        val chapterTitleTextView = chapterLayout.findViewById<TextView>(R.id.chapter_title)
        val chapterLeadText = chapterLayout.findViewById<TextView>(R.id.chapter_lead_text)

        chapterTitleTextView.text = chapter.title
        // Both values must be non-null; otherwise the lead text keeps its layout visibility and
        // the chapter's own title stays.
        if (title != null && leadText != null) {
            chapterLeadText.visibility = View.VISIBLE
            chapterLeadText.text = leadText
            chapterTitleTextView.text = title
        }

        val articleText = chapter.content

        val articleWebView = chapterLayout.findViewById<WebView>(R.id.articleWebView)
        // Masks uiMode to its night bits, so the darkening and the themed client are applied only
        // when the system is in night mode.
        if (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) {
            articleWebView.enableNightMode()
            articleWebView.webViewClient = ThemeWebViewClient(
                R.color.text_primary,
                R.color.background_article_details
            )
        }
        // A transparent background lets the surrounding layout colour show through the HTML.
        articleWebView.setBackgroundColor(context.resources.getColor(android.R.color.transparent))
        articleWebView.loadData(articleText, "text/html; charset=UTF-8", null)
        articleLayout.addView(chapterLayout)
    }

    /**
     * Inflates given author into a TextView and appends it to [articleLayout].
     */
    private fun addAuthor(author: String?) {
        // A null author adds nothing.
        author?.let {
            val paddingValue = resources.getDimension(R.dimen.article_author_padding).toInt()
            val authorText = TextView(context)
            val params = createParams()
            authorText.layoutParams = params
            authorText.setTextColor(ContextCompat.getColor(context, R.color.text_secondary))
            authorText.setTypeface(null, Typeface.ITALIC)
            authorText.setPadding(0, paddingValue, 0, paddingValue)
            authorText.text = it
            articleLayout.addView(authorText)
        }
    }

    /**
     * Inflates cross links into a new Layout and appends it to [articleLayout].
     */
    private fun addCrossLinks(crossLinks: List<CrossLinks.CrossLink>) {
        // An empty list adds no cross-link section at all.
        if (crossLinks.isNotEmpty()) {
            val crossLinksLayout = inflateLayout(R.layout.article_details_crosslinks)
            val crossLinksList = crossLinksLayout.findViewById<LinearLayout>(
                R.id.crosslinks_list
            )
            crossLinks.forEach { link ->
                val crossLinkItem =
                    inflateLayout(R.layout.article_details_crosslink_item, crossLinksLayout)
                val crossTitle = crossLinkItem.findViewById<TextView>(R.id.crosslink_title)
                crossTitle.text = link.title
                crossLinksList.addView(crossLinkItem)
                crossLinkItem.setOnClickListener {
                    // The listener is read at click time, so a listener assigned after rendering
                    // still receives the click. valueOf throws IllegalArgumentException if
                    // link.type names no ArticleTypes constant.
                    onCrossLinkSelected(link.id, ArticleTypes.valueOf(link.type))
                }
            }
            articleLayout.addView(crossLinksLayout)
        }
    }

    /**
     * Shows given article in this layout.
     */
    private fun showArticle(article: Article) {
        rootView.setLoadingVisible(true)
        // Old chapter views are removed before the new ones are added, so articles never stack up.
        articleLayout.removeAllViewsInLayout()
        // Returns to the top so a new article is not shown at the previous scroll offset.
        scrollView.fullScroll(ScrollView.FOCUS_UP)
        renderArticle(article)
    }

    /**
     * Inflates media credits into a new Layout and appends it to [articleLayout].
     */
    private fun addMediaCredits(
        chapters: List<Chapter>
    ) {
        val mediaCreditsLayout =
            inflateLayout(R.layout.article_details_mediacredits)

        // The credits section is appended only if at least one credit exists across all chapters.
        var hasContent = false
        for (chapter in chapters) {
            // Chapters with no credits object or an empty credit list are skipped.
            if (chapter.mediaCredits != null && chapter.mediaCredits.mediaCreditsList.isNotEmpty()) {
                for (mediaCredit in chapter.mediaCredits.mediaCreditsList) {
                    val credit = TextView(context)
                    val params = createParams()
                    credit.layoutParams = params
                    credit.setTextColor(ContextCompat.getColor(context, R.color.text_secondary))
                    credit.text = mediaCredit
                    mediaCreditsLayout.addView(credit)
                    hasContent = true
                }
            }
        }
        if (hasContent) {
            articleLayout.addView(mediaCreditsLayout)
        }
    }

    /**
     * Creates layout params used for new views added to [articleLayout].
     */
    private fun createParams(): LinearLayout.LayoutParams {
        return LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Calculates textSize delta based on [largeText].
     */
    private val textSizeDelta: Int
        get() = context.spToPx(if (largeText) 6 else -6)

    /**
     * Returns correct text zoom value based on [largeText].
     */
    private val textZoom: Int
        get() = if (largeText) 140 else 100

    /**
     * Initializes this layout with [R.layout.article_details] as the root.
     */
    fun initViews() {
        // Called from every constructor. The layout's root must be a LoadingLayout, or this cast
        // throws ClassCastException.
        rootView = inflateLayout(R.layout.article_details) as LoadingLayout
        articleLayout = rootView.findViewById(R.id.main_article_layout)
        scrollView = rootView.findViewById(R.id.article_details_scroll)
        addView(rootView)
    }

    /**
     * Replace [onCrossLinkSelected] with NO_OP_LISTENER.
     */
    fun resetOnCrossLinkSelected() {
        onCrossLinkSelected = NO_OP_LISTENER
    }

    /**
     * Sets [largeText] either to true or false and applies specific text settings to this layout.
     */
    fun toggleLargeText() {
        // Flipped first, so textSizeDelta and textZoom follow the new state.
        largeText = !largeText
        applyTextSettings(rootView)
    }

    companion object {

        private val NO_OP_LISTENER: (String, ArticleTypes) -> Unit = { _, _ -> }
    }
}
