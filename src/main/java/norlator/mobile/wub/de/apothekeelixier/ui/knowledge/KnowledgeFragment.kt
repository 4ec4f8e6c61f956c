/*
 * Shows knowledge sections as swipeable tabs once the view model delivers them, or a retry/cancel
 * error dialog when the delivered list is empty. onViewCreated gets the view model, registers
 * observers on its section list and language-menu flag, then calls refresh. populateTabs builds
 * the adapter, attaches pager and tab listeners, restores the requested tab, binds search text to
 * the view model and hides the loading layout. The language menu is inflated only when the flag is
 * enabled, and its group is visible only on the glossary or adviser tab. The open error dialog is
 * held as a disposable, so disposing it dismisses the dialog.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.knowledge

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.h6ah4i.android.tablayouthelper.TabLayoutHelper
import ui.extras.addInt
import ui.extras.addArguments
import norlator.mobile.wub.de.apothekeelixier.modules.articles.domain.search.ArticleLanguageCodes
import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseFragment
import norlator.mobile.wub.de.apothekeelixier.ui.commons.hideKeyboard
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.pager.ActivityPageListener
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.pager.ToolbarPageListener
import norlator.mobile.wub.de.apothekeelixier.ui.main.MainActivity
import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.NavigationItem
import norlator.mobile.wub.de.apothekeelixier.ui.widgets.SearchToolbarView
import norlator.mobile.wub.de.apothekeelixier.utils.dialog.styledAlertDialogBuilder
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_swipe_tabs_no_toolbar.*
import mobile.wub.de.StBartholomaeusApotheke.R

/**
 * Bundle key for the ordinal of the tab to open first.
 */
private const val SELECTED_TAB_EXTRA = "SELECTED_TAB_EXTRA"

class KnowledgeFragment : BaseFragment(R.layout.fragment_swipe_tabs_no_toolbar) {

    @Inject lateinit var viewmodelFactory: ViewModelProvider.Factory
    @Inject lateinit var deviceType: DeviceType
    @Inject lateinit var knowledgeSearchMenu: KnowledgeSearchMenu
    /**
     * Starts already disposed, so the first dispose() in showErrorDialog does nothing; later it
     * holds the action that dismisses the current error dialog.
     */
    private var disposable: Disposable = Disposables.disposed()

    /**
     * Assigned in onViewCreated; the menu callbacks read it.
     */
    lateinit var viewModel: KnowledgeViewModel

    /**
     * Observers are bound to the view lifecycle, so they stop with the view. A change of the
     * language flag invalidates the options menu, which reruns onCreateOptionsMenu and
     * onPrepareOptionsMenu.
     */
    private fun createViewModelObserver(): (KnowledgeViewModel) -> Unit = { vm ->
        vm.knowledgeOptions.observe(viewLifecycleOwner, Observer { sections ->
            if (sections.isEmpty()) showErrorDialog(R.string.feature_not_available)
            else populateTabs(sections)
        })
        vm.languageMenuEnabled.observe(viewLifecycleOwner, Observer {
            requireActivity().invalidateOptionsMenu()
        })
    }

    /**
     * Runs onPageSelected once for the current item, so the starting page gets the same handling
     * as a swipe, and then registers the handler for later changes.
     */
    private fun setupPageListener() {
        PageChangeHandler({
            hideKeyboard()
        }, knowledgeSearchMenu, (uiDrugsPager.adapter as SectionsPagerAdapter)
        ).apply {
            onPageSelected(uiDrugsPager.currentItem)
            uiDrugsPager.addOnPageChangeListener(this)
        }
    }

    /**
     * When no search toolbar is found, an empty observable is passed, so the view model receives
     * no queries.
     */
    private fun bindSearchQuery() {
        viewModel.observeTextChanges(
            getSearchToolbar()?.observeTextUpdates() ?: Observable.empty()
        )
    }

    private fun setupTabLayout(pager: ViewPager) {
        TabLayoutHelper(uiDrugsPagerTitleStrip, pager).apply {
            // Tab mode is adjusted automatically only on phones.
            setAutoAdjustTabModeEnabled(deviceType.isPhone)
        }
    }

    private fun setupPager(pager: ViewPager, pagerAdapter: SectionsPagerAdapter) {
        // Reports page changes through trackingManager, resolving pages via the adapter.
        pager.addOnPageChangeListener(
            KnowledgePageChangeListener(
                pagerAdapter,
                trackingManager
            )
        )
        pager.addOnPageChangeListener(ActivityPageListener(activity!!))
        pager.addOnPageChangeListener(ToolbarPageListener((activity as MainActivity)))
    }

    /**
     * Runs on every non-empty section list that the view model emits.
     */
    private fun populateTabs(list: List<KnowledgeSection>) {
        val pagerAdapter = SectionsPagerAdapter(
            requireContext(),
            childFragmentManager,
            list,
            viewModel.isLanguageMenuEnabled()
        )

        // The adapter is set first because the listeners and the tab layout work against the
        // attached adapter.
        uiDrugsPager.apply {
            adapter = pagerAdapter
            setupPager(this, pagerAdapter)
            setupTabLayout(this)
        }.apply {
            uiDrugsPagerTitleStrip.setupWithViewPager(this)

            // Set after the adapter is attached. The argument holds the section's ordinal, so it is
            // looked up among the sections shown; absent or not shown gives tab 0.
            currentItem = list.indexOf(KnowledgeSection.fromOrdinal(getSelectedTabArgument())).coerceAtLeast(0)
            bindSearchQuery()
            uiLoadingLayout.setLoadingVisible(false)
            // Called after currentItem is restored, so the initial onPageSelected sees the
            // restored tab.
            setupPageListener()
        }
    }

    /**
     * The item is checked before the view model records the choice; returning true consumes the
     * menu event.
     */
    private fun selectLanguage(codes: ArticleLanguageCodes, item: MenuItem): Boolean {
        item.isChecked = true
        viewModel.selectLanguage(codes, item.itemId)
        return true
    }

    private fun showErrorDialog(messageRes: Int) {
        // Disposing dismisses any previous error dialog, so at most one is tracked and shown at a
        // time.
        disposable.dispose()
        requireActivity().styledAlertDialogBuilder()
            .setIcon(R.mipmap.ic_launcher)
            .setTitle(messageRes)
            .setCancelable(false)
            .setNegativeButton(R.string.cancel_label) { _, _ ->
                (activity as? MainActivity)?.onBackPressed()
            }
            .setPositiveButton(R.string.alert_dialog_retry) { _, _ ->
                viewModel.loadKnowledgeOptions()
            }
            .create().apply {
                show()
                themer.setDialogButtonColorListeners(this)
                // Stored so that a later dispose(), from a new error or onDestroy, dismisses this
                // dialog.
                disposable = Disposables.fromAction(
                    DialogDismissAction(this)
                )
            }
    }

    /**
     * Ids that are not language items fall through to the base implementation.
     */
    private fun onLanguageItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_de -> selectLanguage(ArticleLanguageCodes.DE, item)
            R.id.action_en -> selectLanguage(ArticleLanguageCodes.EN, item)
            R.id.action_tr -> selectLanguage(ArticleLanguageCodes.TR, item)
            R.id.action_fr -> selectLanguage(ArticleLanguageCodes.FR, item)
            R.id.action_it -> selectLanguage(ArticleLanguageCodes.IT, item)
            R.id.action_ru -> selectLanguage(ArticleLanguageCodes.RU, item)
            R.id.action_pl -> selectLanguage(ArticleLanguageCodes.PL, item)
            R.id.action_es -> selectLanguage(ArticleLanguageCodes.ES, item)
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun getCurrentTabIndex() = uiDrugsPager.currentItem

    /**
     * Falls back to KnowledgeSection.default when the pager or adapter is missing or getSection
     * returns null.
     */
    private fun getCurrentTab(): KnowledgeSection =
        (uiDrugsPager?.adapter as? SectionsPagerAdapter)?.getSection(getCurrentTabIndex()) ?: KnowledgeSection.default

    /**
     * Missing arguments or a missing key both give 0.
     */
    private fun getSelectedTabArgument() = arguments?.getInt(SELECTED_TAB_EXTRA, 0) ?: 0

    private fun isAdviserTab(): Boolean = getCurrentTab() == KnowledgeSection.ADVISER

    private fun isGlossaryTab() = getCurrentTab() == KnowledgeSection.GLOSSARY

    /**
     * Both conditions are needed: with the flag true but another tab showing, the language group
     * is hidden.
     */
    private fun shouldShowLanguageMenu(): Boolean =
        viewModel.languageMenuEnabled.value == true && (isGlossaryTab() || isAdviserTab())

    private fun getSearchToolbar(): SearchToolbarView? {
        return knowledgeSearchMenu.findToolbarView()
    }

    override fun getNavigationItem(): NavigationItem {
        // Tablets always report KNOWLEDGE; phones follow the navItem of the current tab.
        return if (deviceType.isTablet) NavigationItem.KNOWLEDGE else getCurrentTab().navItem
    }

    override fun onDestroy() {
        // Dismisses an error dialog that is still open before the fragment goes away.
        disposable.dispose()
        knowledgeSearchMenu.removeToolbarView()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Listeners are cleared together with the view so that they do not pile up on the pager.
        uiDrugsPager.clearOnPageChangeListeners()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without this call, none of the options menu callbacks below are invoked.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // When the flag is off, no menu is inflated, and onPrepareOptionsMenu returns early, so it
        // never looks up language items.
        if (viewModel.isLanguageMenuEnabled()) {
            inflater.inflate(R.menu.knowledge_menu, menu)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel =
            ViewModelProviders.of(this, viewmodelFactory)[KnowledgeViewModel::class.java]
                .also { vm -> createViewModelObserver().invoke(vm) }

        // Called after the observers are registered, so the result of the load reaches them.
        viewModel.refresh()

        themer.applyTabColors(uiDrugsPagerTitleStrip)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        if (!viewModel.isLanguageMenuEnabled()) return
        menu.setGroupVisible(R.id.languages_menu, shouldShowLanguageMenu())
        // Checks the last selected language each time the menu is prepared.
        menu.findItem(viewModel.lastSelectedLangOption).isChecked = true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return onLanguageItemSelected(item)
    }

    companion object {

        @JvmStatic
        fun newInstance(tab: KnowledgeSection?): Fragment {
            val fragment = KnowledgeFragment()
            // A null tab gives Bundle.EMPTY, so the tab argument reads as 0.
            val bundle = if (tab == null) Bundle.EMPTY else Bundle().apply {
                // Stores the ordinal, which populateTabs maps back with
                // KnowledgeSection.fromOrdinal.
                addInt(SELECTED_TAB_EXTRA, tab.ordinal)
            }
            fragment.addArguments(bundle)
            return fragment
        }
    }
}
