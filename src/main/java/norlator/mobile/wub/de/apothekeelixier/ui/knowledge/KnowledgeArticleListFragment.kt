/*
 * Shows the article teasers of one knowledge section and opens the chosen article, either inline
 * in the details pane when the layout has one or in ArticleDetailsActivity otherwise.
 * KnowledgeViewModel2 drives the screen: its LiveData streams (teasers, search phrase, selected
 * article, errors) update the list and pane, and user actions (filtering, picking a teaser,
 * following a cross link) call back into it. onViewCreated must create and observe the view model
 * before setupTeaserList, which binds list callbacks to it. Section and language flag arrive as
 * arguments from newInstance, and further state is saved and restored through the view model's
 * bundle methods.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.knowledge

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.SimpleItemAnimator
import norlator.mobile.wub.de.apothekeelixier.commons.ActivityTwoButtonDialog
import norlator.mobile.wub.de.apothekeelixier.modules.articles.domain.Article
import norlator.mobile.wub.de.apothekeelixier.modules.articles.domain.search.ArticleTypes
import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseFragment
import norlator.mobile.wub.de.apothekeelixier.ui.displayable.ArticleTeaserItem
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_knowledge_articlelist.*
import mobile.wub.de.StBartholomaeusApotheke.R
import ui.extras.withArguments

class KnowledgeArticleListFragment : BaseFragment() {
  companion object {
    /**
     * The section is stored by its ordinal, so reordering the KnowledgeSection constants changes
     * what a stored value means; for example HERBS is stored as 3.
     */
    fun newInstance(
      option: KnowledgeSection, languageSelectionEnabled: Boolean
    ): KnowledgeArticleListFragment =
      KnowledgeArticleListFragment().withArguments(
        "OPTION_EXTRA" to option.ordinal,
        "LANGUAGE_SELECTION_ENABLED_EXTRA" to languageSelectionEnabled
      )
  }

  /**
   * Set in onViewCreated; any use before that throws, which is why the later lifecycle callbacks
   * can rely on it.
   */
  private lateinit var viewModel: KnowledgeViewModel2

  @Inject
  lateinit var deviceType: DeviceType
  @Inject
  lateinit var recyclerViewItemAnimation: SimpleItemAnimator
  @Inject
  lateinit var viewModelFactory: ViewModelProvider.Factory

  // Rx
  private var disposable: Disposable = Disposables.disposed()

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? = inflater.inflate(R.layout.fragment_knowledge_articlelist, container, false)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // view model
    val viewModel = ViewModelProviders.of(this, viewModelFactory)[KnowledgeViewModel2::class.java]
    // Observers are tied to viewLifecycleOwner, so they stop once the view is destroyed and are
    // added again when the view is recreated.
    createViewModelObservers(viewModel)
    this.viewModel = viewModel
    this.viewModel.restoreSelections(arguments ?: Bundle.EMPTY)

    // details handling
    uiTeaserDetails?.onCrossLinkSelected = { articleId, articleType ->
      viewModel.currentState.also { state ->
        if (uiTeaserDetails == null)
          // Same branching as the list's selection listener: without a details pane the article
          // opens in its own activity, otherwise it loads inline.
          launchArticleDetailsActivity(articleId, articleType, state)
        else
          viewModel.loadArticle(articleType, articleId)
      }
    }

    setupTeaserList()
  }

  private fun createViewModelObservers(viewModel: KnowledgeViewModel2) {
    // A failed teaser load always offers the retry dialog instead of showing an empty list.
    viewModel.teaserErrors.observe(viewLifecycleOwner, Observer<Throwable> {
      showDialog()
    })
    viewModel.teasers.observe(viewLifecycleOwner, Observer<List<ArticleTeaserItem>> {
      setTeaserList(it)
    })
    viewModel.searchPhrase.observe(viewLifecycleOwner, Observer<CharSequence> {
      uiTeaserList.filterItems(it)
    })
    viewModel.articleSelection.observe(viewLifecycleOwner, Observer<Pair<Article, ArticleTypes>> {
      // On phones there is no details pane, so both assignments are skipped.
      val (article, articleClass) = it
      uiTeaserDetails?.currentArticleClass = articleClass
      uiTeaserDetails?.currentArticle = article
    })
    viewModel.articleErrors.observe(viewLifecycleOwner, Observer<Throwable> {
      // A failed article load is only logged and toasted; unlike teaser errors, it offers no
      // retry.
      it.printStackTrace()
      Toast.makeText(requireContext(), R.string.error_loading_article_details, Toast.LENGTH_SHORT)
        .show()
    })
  }

  private fun setupTeaserList() {
    with(uiTeaserList) {
      // Selection highlighting is shown only on tablets, where setTeaserList also selects the
      // first teaser.
      showSelector = deviceType.isTablet
      themer = this@KnowledgeArticleListFragment.themer

      // Filter input goes to the view model, and the resulting searchPhrase comes back through the
      // observer that filters the list.
      onFilter = viewModel::filterTeasers
      articleSelectedListener = { articleId, articleClass ->
        viewModel.currentState.also { state ->
          if (uiTeaserDetails == null)
            launchArticleDetailsActivity(articleId, articleClass, state)
          else
            viewModel.loadArticle(articleClass, articleId)
        }
      }
    }
  }

  private fun showDialog() {
    // Disposes the previous dialog before replacing it, so only one is held at a time.
    disposable.dispose()

    // The action reloads the teasers; if that fails again, teaserErrors emits and this dialog
    // reopens.
    disposable = ActivityTwoButtonDialog(requireActivity(),
      { viewModel.reloadTeasers() }
    ).show()
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Also clears the list and pane callbacks so the views no longer call into this fragment.
    disposable.dispose()

    uiTeaserList.resetListeners()
    uiTeaserDetails?.resetOnCrossLinkSelected()
  }

  private fun setTeaserList(teasers: List<ArticleTeaserItem>) {
    uiTeaserList.apply {
      itemAnimator = recyclerViewItemAnimation
      listData = teasers

      val firstTeaser = teasers.firstOrNull()
      // Each new teaser list on a tablet selects its first item and loads that article so the pane
      // is filled; an empty list leaves the selection unchanged.
      if (deviceType.isTablet && firstTeaser != null) {
        selectItem(firstTeaser)
        viewModel.loadArticle(firstTeaser.articleClass, firstTeaser.articleId)
      }
    }
  }

  private fun launchArticleDetailsActivity(
    articleId: String,
    articleClass: ArticleTypes,
    state: State
  ) {
    // activity!! throws if the fragment is no longer attached when a teaser is clicked.
    ArticleDetailsActivity.createIntent(
      activity!!, articleId, articleClass,
      state.language, state.languageSelectionEnabled
    )
      .also { startActivity(it) }
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    viewModel.saveInstanceState(outState)
  }

  override fun onViewStateRestored(savedInstanceState: Bundle?) {
    super.onViewStateRestored(savedInstanceState)
    // A null bundle becomes Bundle.EMPTY so the view model always receives a bundle.
    viewModel.restoreInstanceState(savedInstanceState ?: Bundle.EMPTY)
  }
}
