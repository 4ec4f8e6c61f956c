/*
 * Shows the news teaser list and, when the layout has a details pane, the selected article beside
 * it. The fragment gets its view model from the injected factory, observes the list and details
 * events, and then asks for the list. Each loaded list goes to the teaser view, and on tablets its
 * first item is selected and its details are loaded. Tapping a teaser loads its details into the
 * pane if there is one, and otherwise opens a separate details activity.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.news

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.SimpleItemAnimator
import norlator.mobile.wub.de.apothekeelixier.modules.articles.domain.search.ArticleLanguageCodes
import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseFragment
import norlator.mobile.wub.de.apothekeelixier.ui.knowledge.ArticleDetailsActivity
import kotlinx.android.synthetic.main.fragment_news.*
import mobile.wub.de.StBartholomaeusApotheke.R
import javax.inject.Inject

class NewsFragment : BaseFragment(R.layout.fragment_news) {

    private lateinit var viewModel: NewsViewModel

    @Inject lateinit var deviceType: DeviceType

    @Inject lateinit var recyclerViewItemAnimation: SimpleItemAnimator

    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    private val language = ArticleLanguageCodes.DE


    override fun onDestroyView() {
        uiNewsTeaserList.clearList()

        super.onDestroyView()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = ViewModelProviders.of(this, viewModelFactory)[NewsViewModel::class.java]

        initViewModels()
        initViews()
    }

    private fun initViewModels() {

        // The article type is set before the article itself, and the safe calls skip layouts that
        // have no details pane.
        viewModel.articleDetailsLiveData.observe(viewLifecycleOwner, Observer { pair ->
            val (article, type) = pair
            uiNewsTeaserDetails?.currentArticleClass = type
            uiNewsTeaserDetails?.currentArticle = article
        })

        viewModel.newsListLiveData.observe(viewLifecycleOwner, Observer { news ->
            showNews(news)
        })
    }


    private fun initViews() {

        uiNewsTeaserList.articleSelectedListener = { articleId, articleClass ->
            if (uiNewsTeaserDetails != null) {
                viewModel.loadArticleDetails(articleClass, articleId)
            } else {
                // Phone layout: with no pane, the details open in their own activity using the
                // fragment's fixed German language code.
                startActivity(ArticleDetailsActivity.createIntent(context!!, articleId, articleClass, language, false))
            }
        }

        uiNewsTeaserList.showSelector = deviceType.isTablet

        viewModel.loadNewsList()
        // Filtering is handed to the view model, which matches the phrase using the German locale.
        uiNewsTeaserList.onFilter = { phrase, data -> viewModel.filterTeasers(phrase, data) }
    }


    private fun showNews(list: List<NewsTeaserItem>) {
        uiNewsTeaserList.listData = list
        uiNewsTeaserList.itemAnimator = recyclerViewItemAnimation

        val first = list.firstOrNull()
        if (deviceType.isTablet && first != null) {
            uiNewsTeaserList.addFirstItem(first)
            // On tablets the first teaser is preselected and its details are requested, so the
            // pane shows it after each list load.
            viewModel.loadArticleDetails(first.articleClass, first.articleId)
        }
    }
}
