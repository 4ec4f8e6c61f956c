/*
 * Holds the knowledge screen's state (language, section and language-selection flag) and turns it
 * into teaser and article loads published through SingleLiveEvent fields. The language and search
 * buses are subscribed at construction. Every write to currentState stores the new State and
 * restarts the teaser load. Bundles restore that state, and onCleared disposes all four
 * subscriptions.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.knowledge

import android.os.Bundle
import androidx.lifecycle.ViewModel
import norlator.mobile.wub.de.apothekeelixier.modules.articles.domain.Article
import norlator.mobile.wub.de.apothekeelixier.modules.articles.domain.search.ArticleLanguageCodes
import norlator.mobile.wub.de.apothekeelixier.modules.articles.domain.search.ArticleTypes
import norlator.mobile.wub.de.apothekeelixier.tracking.TrackingController
import norlator.mobile.wub.de.apothekeelixier.ui.commons.SingleLiveEvent
import norlator.mobile.wub.de.apothekeelixier.ui.displayable.ArticleTeaserItem
import norlator.mobile.wub.de.apothekeelixier.ui.displayable.DisplayableTeaserItem
import norlator.mobile.wub.de.apothekeelixier.ui.knowledge.model.TextHolder
import norlator.mobile.wub.de.apothekeelixier.ui.knowledge.usecases.ArticleDetailsSingle
import norlator.mobile.wub.de.apothekeelixier.ui.knowledge.usecases.ArticleTeaserListSingle
import norlator.mobile.wub.de.apothekeelixier.utils.errors.ErrorReport
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.processors.BehaviorProcessor
import javax.inject.Inject

class KnowledgeViewModel2 @Inject constructor(
    private val languageBus: BehaviorProcessor<ArticleLanguageCodes>,
    private val searchBus: BehaviorProcessor<TextHolder>,
    private val loadArticleTeasersUseCase: ArticleTeaserListSingle,
    private val loadArticleDetailsUseCase: ArticleDetailsSingle,
    private val trackingManager: TrackingController,
    private val filterByName: DisplayableTeaserFilter
) : ViewModel() {

    /**
     * All four disposables start out already disposed, so the dispose calls in loadTeasers,
     * loadArticle and onCleared work before anything has been subscribed.
     */
    private var languageDisposable: Disposable = Disposables.disposed()
    private var searchDisposable: Disposable = Disposables.disposed()
    private var teaserDisposable: Disposable = Disposables.disposed()
    private var detailsDisposable: Disposable = Disposables.disposed()
    /**
     * Backs currentState; until the first assignment it holds no value, which the getter replaces
     * with State.EMPTY.
     */
    private val state = SingleLiveEvent<State>()
    val teaserErrors: SingleLiveEvent<Throwable> = SingleLiveEvent()
    val articleErrors: SingleLiveEvent<Throwable> = SingleLiveEvent()
    val teasers: SingleLiveEvent<List<ArticleTeaserItem>> = SingleLiveEvent()
    val searchPhrase: SingleLiveEvent<CharSequence> = SingleLiveEvent()
    val articleSelection: SingleLiveEvent<Pair<Article, ArticleTypes>> = SingleLiveEvent()

    init {
        // BehaviorProcessor replays its latest language on subscribe, so if one was already
        // published this sets currentState, and so loads teasers, during construction.
        languageDisposable = languageBus
            .subscribe(
                { currentState = currentState.copy(language = it) },
                ErrorReport("Could not subscribe languages in KnowledgeViewModel") { it.printStackTrace() }
            )
        // Only the text of each TextHolder is forwarded here; filtering itself happens in
        // filterTeasers.
        searchDisposable = searchBus
            .subscribe(
                { searchPhrase.value = it.text },
                ErrorReport("Could not subscribe languages in KnowledgeViewModel")
            )
    }

    var currentState: State
        get() = state.value ?: State.EMPTY
        set(value) {
            state.value = value
            // Every assignment reloads, even one changing only languageSelectionEnabled.
            reloadTeasers()
        }

    fun filterTeasers(phrase: CharSequence, currentData: List<DisplayableTeaserItem>): List<DisplayableTeaserItem> {
        return filterByName.invoke(phrase, currentData, currentState.language.locale)
    }

    fun restoreSelections(bundle: Bundle) {
        // Each restore step that finds its key assigns currentState, so this can start two teaser
        // loads, and the second cancels the first.
        restoreOption(bundle)
        restoreLanguageSelection(bundle)
    }

    private fun restoreLanguageSelection(bundle: Bundle) {
        if (bundle.containsKey("LANGUAGE_SELECTION_ENABLED_EXTRA")) {
            val languageSelectionEnabled = bundle.getBoolean(
                "LANGUAGE_SELECTION_ENABLED_EXTRA",
                currentState.languageSelectionEnabled
            )
            currentState = currentState.copy(languageSelectionEnabled = languageSelectionEnabled)
        }
    }

    private fun restoreOption(bundle: Bundle) {
        if (bundle.containsKey("OPTION_EXTRA")) {
            // Read back as an ordinal, so KnowledgeSection's order must match the order used when
            // the value was stored.
            val knowledgeOption = KnowledgeSection.fromOrdinal(
                bundle.getInt("OPTION_EXTRA", currentState.knowledgeOption.ordinal)
            )
            currentState = currentState.copy(knowledgeOption = knowledgeOption)
        }
    }

    private fun loadTeasers() {
        // Cancelling the previous request keeps an older, slower load for another language or
        // section from overwriting teasers after a newer one.
        teaserDisposable.dispose()
        teaserDisposable = loadArticleTeasersUseCase.start(currentState.language, currentState.knowledgeOption.articleType)
            .subscribe(
                { teasers.value = it },
                { teaserErrors.value = it }
            )
    }
    fun reloadTeasers() = loadTeasers()

    fun loadArticle(articleClass: ArticleTypes, articleId: String) {
        // Captured once, so the request and the tracking call use the same language even if
        // currentState changes while loading.
        val language = currentState.language
        detailsDisposable.dispose()
        detailsDisposable = loadArticleDetailsUseCase.start(articleId, language)
            .doAfterSuccess { article -> trackingManager.trackArticleView(article, articleClass, language) }
            .subscribe(
                { articleSelection.value = it to articleClass },
                ErrorReport("Could not load details for $articleId") { articleErrors.value = it }
            )
    }

    override fun onCleared() {
        super.onCleared()
        teaserDisposable.dispose()
        languageDisposable.dispose()
        searchDisposable.dispose()
        detailsDisposable.dispose()
    }

    fun restoreInstanceState(bundle: Bundle) {
        if (bundle.containsKey(instanceStateKey)) {
            val parcelable = bundle.getParcelable<State>(instanceStateKey)
            // A present key holding a null Parcelable resets the state to State.EMPTY; either way
            // the setter reloads teasers.
            currentState = parcelable ?: State.EMPTY
        }
    }

    fun saveInstanceState(outState: Bundle) {
        outState.putParcelable(instanceStateKey, currentState)
    }

    companion object {
        /**
         * Shared by save and restore, e.g. KnowledgeViewModel2_INSTANCE_STATE.
         */
        private val instanceStateKey = "${KnowledgeViewModel2::class.java.simpleName}_INSTANCE_STATE"
    }
}
