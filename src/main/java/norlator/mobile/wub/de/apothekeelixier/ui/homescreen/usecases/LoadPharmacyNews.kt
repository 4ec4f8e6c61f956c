/*
 * Builds the home screen news for a pharmacy. When news is switched off in its app config it emits
 * an empty list. Otherwise it loads the pharmacy's articles and drops pharmacy articles unless
 * that channel is enabled. It then sorts them with the news comparator and keeps the first five.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.homescreen.usecases

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainSingle
import norlator.mobile.wub.de.apothekeelixier.modules.articles.domain.search.ArticleTeaser
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.business.PharmacyManager
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacyDetails
import norlator.mobile.wub.de.apothekeelixier.ui.news.ApoNewsFirstComparator
import io.reactivex.Single
import java.util.concurrent.Callable
import javax.inject.Inject

class LoadPharmacyNews @Inject constructor(
        pharmacyManager: PharmacyManager,
        private val loadArticlesForPharmacyUseCase: LoadArticlesForPharmacy
) : IoMainSingle<List<ArticleTeaser>, PharmacyDetails> {
    override fun unscheduledStream(pharmacy: PharmacyDetails): Single<List<ArticleTeaser>> {
        return if (!pharmacy.appConfig.news.enabled) {
            Single.fromCallable(EmptyTeaserList)
        } else {
            loadNewsFor(pharmacy)
        }
    }

    private fun loadNewsFor(input: PharmacyDetails): Single<List<ArticleTeaser>> =
            loadArticlesForPharmacyUseCase
                    .unscheduledStream(input)
                    .map { teaserList ->
                        val apothekeChannelsEnabled: Boolean = input.appConfig.pharmacyArticle.enabled
                        teaserList
                                .filter {
                                    // Non-pharmacy articles always pass, and pharmacy articles
                                    // pass only when the channel flag is on; with the flag off,
                                    // teasers [news, pharmacy, news] become [news, news].
                                    !it.isPharmacyArticle || (apothekeChannelsEnabled && it.isPharmacyArticle)
                                }
                                .sortedWith(ApoNewsFirstComparator())
                                .take(5)
                    }

    /**
     * Lazy callable, so the disabled case still emits an empty list on subscription.
     */
    private object EmptyTeaserList : Callable<List<ArticleTeaser>> {
        override fun call(): List<ArticleTeaser> = emptyList()
    }
}
