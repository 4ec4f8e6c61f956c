/*
 * Shows the details of one article in a full-screen activity with a transparent toolbar and a
 * close icon. onCreate takes the article id, type, language and language-selection flag from the
 * launch intent, and a saved State from a recreated activity replaces them. It then sets the
 * toolbar title from the type and subscribes to ArticleDetailsSingle, handing each result to
 * articleDetailsFrame. Choosing a cross-link in that frame writes the new id and type into State
 * and loads again, so onSaveInstanceState keeps the article the user is now reading. A single
 * Disposable tracks the running load and is disposed before each new load and in onDestroy.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.knowledge

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import norlator.mobile.wub.de.apothekeelixier.commons.applyToolbarColorToStatusBar
import norlator.mobile.wub.de.apothekeelixier.commons.changeStatusBarColorToLight
import norlator.mobile.wub.de.apothekeelixier.modules.articles.business.ArticlesManager
import norlator.mobile.wub.de.apothekeelixier.modules.articles.domain.search.ArticleLanguageCodes
import norlator.mobile.wub.de.apothekeelixier.modules.articles.domain.search.ArticleTypes
import norlator.mobile.wub.de.apothekeelixier.ui.base.ToolbarBaseActivity
import norlator.mobile.wub.de.apothekeelixier.ui.fragments.slideInFromBottom
import norlator.mobile.wub.de.apothekeelixier.ui.knowledge.usecases.ArticleDetailsSingle
import norlator.mobile.wub.de.apothekeelixier.utils.errors.ErrorReport
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_article_details.*
import mobile.wub.de.StBartholomaeusApotheke.R
import javax.inject.Inject

class ArticleDetailsActivity : ToolbarBaseActivity(R.layout.activity_article_details) {

  /**
   * Parcelable copy of the screen's state; writeToParcel and the Parcel constructor must read and
   * write the fields in the same order (type, id, language, flag).
   */
  private class State() : Parcelable {

    var articleId: String? = null
    var articleType: ArticleTypes? = null
    var languageCode: ArticleLanguageCodes? = ArticleLanguageCodes.DE
    var languageSelectionEnabled: Boolean = false

    constructor(parcel: Parcel) : this() {
      val readInt = parcel.readInt()
      // An ordinal of -1 stands for null, and any other value indexes values(), so reordering the
      // enum constants changes what a saved ordinal decodes to.
      articleType = if (readInt == -1) null else ArticleTypes.values()[readInt]
      articleId = parcel.readString()
      val langOrdinal = parcel.readInt()
      languageCode = if (langOrdinal == -1) null else ArticleLanguageCodes.values()[langOrdinal]
      languageSelectionEnabled = parcel.readByte().toInt() != 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeInt(articleType?.ordinal ?: -1)
      parcel.writeString(articleId)
      parcel.writeInt(languageCode?.ordinal ?: -1)
      parcel.writeByte(if (languageSelectionEnabled) 1 else 0)
    }

    override fun describeContents(): Int {
      return 0
    }

    companion object CREATOR : Parcelable.Creator<State> {
      override fun createFromParcel(parcel: Parcel): State {
        return State(parcel)
      }

      override fun newArray(size: Int): Array<State?> {
        return arrayOfNulls(size)
      }
    }
  }

  companion object {

    private const val ARTICLE_ID_EXTRA = "ARTICLE_ID_EXTRA"
    private const val ARTICLE_CLASS_EXTRA = "ARTICLE_CLASS_EXTRA"
    private const val ARTICLE_LANG_EXTRA = "ARTICLE_LANG_EXTRA"
    private const val ARTICLE_LANG_SELECTION_ENABLED_EXTRA = "ARTICLE_LANG_SELECTION_ENABLED_EXTRA"

    /**
     * Enums travel as ordinals and onCreate turns them back with values()[ordinal], so sender and
     * receiver rely on the same enum order.
     */
    fun createIntent(context: Context, articleId: String?, articleClass: ArticleTypes, language: ArticleLanguageCodes, langSelectionEnabled: Boolean): Intent {
      return Intent(context, ArticleDetailsActivity::class.java).apply {
        putExtra(ARTICLE_ID_EXTRA, articleId)
        putExtra(ARTICLE_CLASS_EXTRA, articleClass.ordinal)
        putExtra(ARTICLE_LANG_EXTRA, language.ordinal)
        putExtra(ARTICLE_LANG_SELECTION_ENABLED_EXTRA, langSelectionEnabled)
      }
    }
  }


  /**
   * Key for State in the saved-instance Bundle, built from KnowledgeArticleListFragment's simple
   * name plus "_INSTANCE_STATE".
   */
  private val instanceStateKey = KnowledgeArticleListFragment::class.java.simpleName + "_INSTANCE_STATE"

  @Inject internal lateinit var articlesManager: ArticlesManager

  @Inject internal lateinit var loadArticleDetailsUseCase: ArticleDetailsSingle

  /**
   * Starts out already disposed, so the first dispose() in loadArticleDetails or onDestroy does
   * nothing.
   */
  private var loadDisposable: Disposable = Disposables.disposed()

  private var state = State()


  override fun finish() {
    super.finish()
    slideInFromBottom()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    slideInFromBottom()

    applyToolbarColorToStatusBar(ContextCompat.getColor(this, R.color.background))

    // uiMode masked with UI_MODE_NIGHT_MASK equals UI_MODE_NIGHT_YES only in night mode, so the
    // light status bar style is used only in day mode.
    val isNightMode: Boolean = resources.configuration.uiMode.and(Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    if (!isNightMode) {
      changeStatusBarColorToLight()
    }

    state.articleId = intent.getStringExtra(ARTICLE_ID_EXTRA)
    // A missing language extra falls back to index 0, the first ArticleLanguageCodes constant.
    state.languageCode = ArticleLanguageCodes.values()[intent.getIntExtra(ARTICLE_LANG_EXTRA, 0)]
    // The -1 default is no valid index, so the intent must carry the class extra, which
    // createIntent always sets.
    state.articleType = ArticleTypes.values()[intent.getIntExtra(ARTICLE_CLASS_EXTRA, -1)]
    state.languageSelectionEnabled = intent.getBooleanExtra(ARTICLE_LANG_SELECTION_ENABLED_EXTRA, true)

    // After recreation the saved State wins over the intent, so a cross-linked article loads again
    // instead of the one first launched.
    state = savedInstanceState?.getParcelable(instanceStateKey) ?: state

    setSupportActionBar(toolbar)
    supportActionBar!!.apply {
      // Alpha 0 makes the action bar background fully transparent.
      this.setBackgroundDrawable(ColorDrawable(Color.argb(0, 0, 0, 0)))

      setHomeAsUpIndicator(ResourcesCompat.getDrawable(resources, R.drawable.ic_close, null))
      setDisplayHomeAsUpEnabled(true)

      when (state.articleType) {
        ArticleTypes.SERVICE -> setTitle(R.string.news_title)
        ArticleTypes.P_NEWS -> setTitle(R.string.apo_news_hint)
        else -> title = ""
      }
    }

    // Requires id, language and type to be non-null; articleId can be null here because
    // createIntent accepts a null id.
    loadArticleDetails(state.articleId!!, state.languageCode!!, state.articleType!!)
  }

  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    menuInflater.inflate(R.menu.knowledge_menu_zoom, menu)
    return super.onCreateOptionsMenu(menu)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return when (item.itemId) {
      R.id.action_zoom_toggle -> {
        articleDetailsFrame.toggleLargeText()
        true
      }
      else -> super.onOptionsItemSelected(item)
    }
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)

    outState.putParcelable(instanceStateKey, state)
  }

  override fun onDestroy() {
    loadDisposable.dispose()
    super.onDestroy()
  }

  private fun loadArticleDetails(articleId: String, languageCode: ArticleLanguageCodes, articleClass: ArticleTypes) {
    // Disposing the previous subscription first keeps an older, slower result from overwriting the
    // newly requested article.
    loadDisposable.dispose()
    loadDisposable = loadArticleDetailsUseCase
        .start(articleId, languageCode)
        .subscribe(Consumer {
          articleDetailsFrame.currentArticleClass = articleClass
          articleDetailsFrame.currentArticle = it

          // Storing the link target in state lets it survive recreation; the reload keeps the
          // current language.
          articleDetailsFrame.onCrossLinkSelected = { articleId: String, articleType: ArticleTypes ->
            state.articleId = articleId
            state.articleType = articleType
            loadArticleDetails(articleId, state.languageCode!!, articleType)
          }
        }, Consumer(ErrorReport("Could not load article details for ${state.articleId}")))
  }
}
