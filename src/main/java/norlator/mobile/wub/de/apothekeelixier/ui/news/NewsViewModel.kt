/*
 * Holds the news screen's loading work: it starts the news list and article details loads, posts
 * their results as one-shot live events and passes teaser filtering on. Each load first disposes
 * its previous subscription, so only the latest request of each kind can deliver a result. Both
 * subscriptions are disposed when the view model is cleared. Both handles start out already
 * disposed, so the first dispose call does nothing.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.news

import androidx.lifecycle.ViewModel
import norlator.mobile.wub.de.apothekeelixier.modules.articles.domain.Article
import norlator.mobile.wub.de.apothekeelixier.modules.articles.domain.search.ArticleLanguageCodes
import norlator.mobile.wub.de.apothekeelixier.modules.articles.domain.search.ArticleTypes
import norlator.mobile.wub.de.apothekeelixier.tracking.TrackingController
import norlator.mobile.wub.de.apothekeelixier.ui.commons.SingleLiveEvent
import norlator.mobile.wub.de.apothekeelixier.ui.displayable.DisplayableTeaserItem
import norlator.mobile.wub.de.apothekeelixier.ui.knowledge.DisplayableTeaserFilter
import norlator.mobile.wub.de.apothekeelixier.ui.knowledge.usecases.ArticleDetailsSingle
import norlator.mobile.wub.de.apothekeelixier.utils.errors.ErrorReport
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import kotlin.Pair
import javax.inject.Inject

class NewsViewModel @Inject constructor(
    private val loadArticleDetailsUseCase: ArticleDetailsSingle,
    private val loadNewsListUseCase: NewsTeaserStream,
    private val trackingManager: TrackingController,
    private val filterByName: DisplayableTeaserFilter
) :
    ViewModel() {

    /**
     * Pairs the loaded article with the type the caller passed in, because the details use case is
     * not given that type.
     */
    val articleDetailsLiveData = SingleLiveEvent<Pair<Article, ArticleTypes>>()
    val newsListLiveData = SingleLiveEvent<List<NewsTeaserItem>>()
    private val errorLiveData = SingleLiveEvent<Throwable>()

    private var articleDisposable: Disposable = Disposables.disposed()
    private var newsDisposable: Disposable = Disposables.disposed()


    override fun onCleared() {
        articleDisposable.dispose()
        newsDisposable.dispose()

        super.onCleared()
    }


    fun filterTeasers(phrase: CharSequence, data: List<DisplayableTeaserItem>): List<DisplayableTeaserItem> =
        filterByName.invoke(phrase, data, LANGUAGE.locale)


    fun loadNewsList() {
        newsDisposable.dispose()
        // A failed list load is only reported; unlike a failed details load, it is not posted to
        // errorLiveData.
        newsDisposable = loadNewsListUseCase.start()
            .subscribe(
                { newsListLiveData.value = it },
                ErrorReport("Could not load news list in NewsListViewModel")
            )
    }


    fun loadArticleDetails(articleClass: ArticleTypes, articleId: String) {
        articleDisposable.dispose()

        articleDisposable = loadArticleDetailsUseCase
            .start(articleId, LANGUAGE)
            .doOnSuccess { trackingManager.trackArticleView(it, articleClass, LANGUAGE) }
            .subscribe(
                { articleDetailsLiveData.value = it to articleClass },
                ErrorReport("Could not load details for $articleId") { errorLiveData.value = it }
            )
    }


    companion object {
        private val LANGUAGE = ArticleLanguageCodes.DE
    }
}
