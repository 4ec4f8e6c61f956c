package norlator.mobile.wub.de.apothekeelixier.ui.knowledge

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import norlator.mobile.wub.de.apothekeelixier.modules.articles.domain.search.ArticleLanguageCodes
import norlator.mobile.wub.de.apothekeelixier.ui.commons.SingleLiveEvent
import norlator.mobile.wub.de.apothekeelixier.ui.knowledge.model.TextHolder
import norlator.mobile.wub.de.apothekeelixier.ui.knowledge.usecases.KnowledgeSectionsSingle
import norlator.mobile.wub.de.apothekeelixier.ui.knowledge.usecases.LanguageSelectionEnabledSingle
import norlator.mobile.wub.de.apothekeelixier.utils.errors.ErrorReport
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.processors.BehaviorProcessor
import mobile.wub.de.StBartholomaeusApotheke.R
import javax.inject.Inject

/**
 * State of the knowledge screen: which sections the pharmacy offers, whether the language menu is
 * shown, and the language and search text handed on to the article lists.
 */
class KnowledgeViewModel @Inject constructor(
    private val loadKnowledgeSectionsUseCase: KnowledgeSectionsSingle,
    private val languageSelectionEnabledUseCase: LanguageSelectionEnabledSingle,
    private val languageBus: BehaviorProcessor<ArticleLanguageCodes>,
    private val searchBus: BehaviorProcessor<TextHolder>
) : ViewModel() {

    private var sectionsDisposable: Disposable = Disposables.disposed()
    private var languageDisposable: Disposable = Disposables.disposed()
    private var searchDisposable: Disposable = Disposables.disposed()

    /**
     * An empty list means no section could be offered.
     */
    val knowledgeOptions = SingleLiveEvent<List<KnowledgeSection>>()
    val languageMenuEnabled = MutableLiveData<Boolean>()

    /**
     * Menu item id of the language last chosen; German until one is picked.
     */
    var lastSelectedLangOption: Int = R.id.action_de
        private set

    fun isLanguageMenuEnabled(): Boolean = languageMenuEnabled.value == true

    /**
     * Reads the language flag first, so the sections are published with the flag already known.
     */
    fun refresh() {
        languageDisposable.dispose()
        languageDisposable = languageSelectionEnabledUseCase.start()
            .subscribe(
                {
                    languageMenuEnabled.value = it
                    loadKnowledgeOptions()
                },
                ErrorReport("Could not load language selection") {
                    languageMenuEnabled.value = false
                    loadKnowledgeOptions()
                }
            )
    }

    fun loadKnowledgeOptions() {
        sectionsDisposable.dispose()
        sectionsDisposable = loadKnowledgeSectionsUseCase.start()
            .subscribe(
                { knowledgeOptions.value = it },
                ErrorReport("Could not load knowledge sections") { knowledgeOptions.value = emptyList() }
            )
    }

    fun selectLanguage(codes: ArticleLanguageCodes, itemId: Int) {
        lastSelectedLangOption = itemId
        languageBus.onNext(codes)
    }

    /**
     * Each text change goes to the article lists; a new source replaces the previous one.
     */
    fun observeTextChanges(textChanges: Observable<CharSequence>) {
        searchDisposable.dispose()
        searchDisposable = textChanges.subscribe(
            { searchBus.onNext(TextHolder(it)) },
            ErrorReport("Could not observe search text")
        )
    }

    override fun onCleared() {
        super.onCleared()
        sectionsDisposable.dispose()
        languageDisposable.dispose()
        searchDisposable.dispose()
    }
}
