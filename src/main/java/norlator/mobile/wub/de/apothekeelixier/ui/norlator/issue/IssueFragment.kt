/*
 * Shows one article of an issue in a vertical pager, chosen by this fragment's position. On start
 * it subscribes to article availability and to download progress. Until the article for this
 * position arrives, a progress view shows the percentage. After that the pager holds the article's
 * pages and follows navigation requests aimed at that article.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import norlator.mobile.wub.de.apothekeelixier.commons.logd
import norlator.mobile.wub.de.apothekeelixier.commons.loge
import norlator.mobile.wub.de.apothekeelixier.commons.observableComputationMain
import norlator.mobile.wub.de.apothekeelixier.commons.plusAssign
import norlator.mobile.wub.de.apothekeelixier.issues.repository.IssueSynchronizer
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacyDetails
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseFragment
import norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.navigation.NavigationController
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_vertical_pager.*
import mobile.wub.de.StBartholomaeusApotheke.R
import ui.extras.argument
import ui.extras.withArguments

/**
 * Fragment that shows contents of an article.
 */
class IssueFragment : BaseFragment() {

    companion object {
        /**
         * The argument keys must match the ones the argument delegates below read back.
         */
        fun newInstance(position: Int, articleCount: Int, pharmacyDetails: PharmacyDetails): IssueFragment {
            return IssueFragment().withArguments(
                "POSITION_KEY" to position,
                "ARTICLE_COUNT_KEY" to articleCount,
                "PHARMACY_DETAILS_KEY" to pharmacyDetails
            )
        }
    }

    /**
     * Both injected fields are lateinit and are first read in onStart, so injection must happen
     * before then, or the access throws.
     */
    @Inject
    lateinit var issueDownloadManager: IssueSynchronizer

    @Inject
    lateinit var navigationController: NavigationController

    private val mPosition: Int by argument("POSITION_KEY")
    private val pharmacyDetails: PharmacyDetails by argument("PHARMACY_DETAILS_KEY")

    private var pagerAdapter: ArticlePagerAdapter? = null

    /**
     * Holds only the current article's navigation subscription.
     */
    private val disposables: CompositeDisposable =
        CompositeDisposable()
    /**
     * These start as empty disposables so the first dispose call needs no null check.
     */
    private var articleDisposable: Disposable =
        Disposables.empty()
    private var progressDisposable: Disposable =
        Disposables.empty()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_vertical_pager, container, false)
        // Tags the view with the article tag resource id and this fragment's position
        view.tag = String.format("%d_%d", R.string.article_tag, mPosition)
        return view
    }

    private fun loadArticle() {
        // Disposing the old subscription first stops a repeated onStart from adding a second
        // article subscription.
        articleDisposable.dispose()
        // The fragment reacts only to the article whose index equals its own position.
        articleDisposable = navigationController.observeArticleAvailable()
            .observableComputationMain()
            .filter { article -> article.articleIndex == mPosition }
            .subscribe({ article ->
                this@IssueFragment.logd("Updating fragment position $mPosition with article position ${article.articleIndex} path ${article.directoryPath}")
                // Once the pager replaces the progress view, progress updates stop changing the
                // text.
                verticalPager.visibility = View.VISIBLE
                progress_view.visibility = View.GONE

                verticalPager.setOnPageChangeListener(navigationController.createArticlePageListener(article))
                pagerAdapter = ArticlePagerAdapter(childFragmentManager, article.pages, pharmacyDetails)
                verticalPager.adapter = pagerAdapter
                verticalPager.currentItem = article.selectedPage
                // Clearing first drops any earlier article's navigation subscription, so only the
                // latest article follows requests.
                disposables.clear()
                // A request applies when its first value occurs within the directory path. Its
                // second value is the target page, and it is stored in selectedPage so a later
                // rebind restores it.
                disposables += navigationController.observeNavigateRequests()
                    .filter { stringIntegerPair -> article.directoryPath.contains(stringIntegerPair.first) }
                    .subscribe({ stringIntegerPair ->
                        article.selectedPage = stringIntegerPair.second
                        verticalPager.currentItem = article.selectedPage
                    }, { e ->
                        this@IssueFragment.loge("Error during navigation", e)
                    })
            }, { e ->
                this@IssueFragment.loge("Error during loading article", e)
            })
    }

    private fun observeDownloadProgress() {
        progressDisposable.dispose()
        progressDisposable = issueDownloadManager.getDownloadProgress()
            .observableComputationMain()
            .subscribe({ progress ->
                if (progress_view.visibility == View.VISIBLE) {
                    progress_text.text = "$progress%"
                }
            }, { e ->
                loge("Error. Something wrong with article fragment progress update ", e)
            })
    }

    /**
     * Subscriptions start here and are released in onDestroyView.
     */
    override fun onStart() {
        super.onStart()
        loadArticle()
        observeDownloadProgress()
    }

    /**
     * clear, not dispose, keeps the composite usable for subscriptions made after the view is
     * recreated.
     */
    override fun onDestroyView() {
        articleDisposable.dispose()
        progressDisposable.dispose()
        disposables.clear()
        super.onDestroyView()

    }

    /**
     * After dispose the composite disposes anything added to it at once, so it is finished for
     * good here.
     */
    override fun onDestroy() {
        articleDisposable.dispose()
        progressDisposable.dispose()
        disposables.dispose()
        pagerAdapter = null
        super.onDestroy()
    }

}
