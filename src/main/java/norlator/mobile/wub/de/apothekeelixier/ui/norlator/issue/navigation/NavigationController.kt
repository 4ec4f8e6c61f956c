/*
 * Keeps an issue screen's reading position and fans it out over three Rx streams: navigation
 * requests replay nothing, the current position replays its latest value to each new subscriber,
 * and published articles replay all of them. Pager listeners update currentArticle and
 * savedPositions, then emit a PositionInfo that holds that same array. restorePositions must run
 * first, because savedPositions starts empty.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.navigation

import android.content.Context
import android.util.Pair
import androidx.viewpager.widget.ViewPager
import norlator.mobile.wub.de.apothekeelixier.modules.norlator.domain.Article
import norlator.mobile.wub.de.apothekeelixier.ui.norlator.NorlatorAudioService
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.processors.PublishProcessor
import io.reactivex.processors.ReplayProcessor
import javax.inject.Inject
import norlator.mobile.wub.de.apothekeelixier.dagger.activity.ActivityScope

/**
 * One for each issue screen, so the activity, its fragments and the widget builders share the same
 * streams.
 */
@ActivityScope
class NavigationController @Inject constructor(private val mContext: Context) {

    private val navigateRequestsSubject = PublishProcessor.create<Pair<String, Int>>()
    private val currentPositionSubject = BehaviorProcessor.create<PositionInfo>()
    private val articleAvailableSubject = ReplayProcessor.create<Article>()

    private var currentArticle = 0

    /**
     * Holds the saved page for each article index. It stays empty until restorePositions sizes it,
     * so an article listener firing before that would throw.
     */
    private var savedPositions = IntArray(0)

    fun createArticlePageListener(article: Article): ViewPager.OnPageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {

        override fun onPageSelected(index: Int) {
            article.selectedPage = index
            // This is written before the emit so subscribers see this article's new page, but the
            // emitted article is still currentArticle, not this article's index.
            savedPositions[article.articleIndex] = index
            currentPositionSubject.onNext(PositionInfo(currentArticle, savedPositions))
        }
    }

    fun createPagerPageListener(): ViewPager.OnPageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {

        override fun onPageSelected(position: Int) {
            currentArticle = position
            // Audio is stopped on every article change, before subscribers learn the new position.
            NorlatorAudioService.sendStop(mContext, null)
            currentPositionSubject.onNext(PositionInfo(currentArticle, savedPositions))
        }
    }

    fun requestNavigation(event: Pair<String, Int>) {
        navigateRequestsSubject.onNext(event)
    }

    fun emitCurrentPosition() {
        currentPositionSubject.onNext(PositionInfo(currentArticle, savedPositions))
    }

    fun publishArticle(article: Article) {
        articleAvailableSubject.onNext(article)
    }

    fun restorePositions(articleSize: Int, currentArticle: Int, savedPositions: IntArray): Boolean {
        // A saved array shorter than articleSize is replaced, not padded: 3 saved pages for 5
        // articles gives five zeros and loses the three values. An array of equal or greater
        // length is kept as it is.
        this.savedPositions = if (savedPositions.size < articleSize) IntArray(articleSize) else savedPositions
        this.currentArticle = currentArticle
        return true
    }

    fun observeNavigateRequests() = navigateRequestsSubject.toObservable()

    fun observeArticleAvailable() = articleAvailableSubject.toObservable()

    fun observeCurrentPosition() = currentPositionSubject.toObservable()

    companion object NavigationControllerCompanion
}
