/*
 * Hosts a swipeable set of drug tabs whose list depends on the pharmacy configuration and the
 * device type. While resumed, it subscribes to the pharmacy and turns each result into a tab list
 * through DrugsTabFilter. From that list it rebuilds the adapter, the title strip and the page
 * listeners. The open tab is kept both in selectedTab and in the injected OptionSelector, and
 * getCurrentTab prefers the selector. That tab is saved to and restored from SELECTED_TAB_EXTRA,
 * and DrugsTab events posted on the bus also move the pager.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.h6ah4i.android.tablayouthelper.TabLayoutHelper
import norlator.mobile.wub.de.apothekeelixier.commons.logd
import norlator.mobile.wub.de.apothekeelixier.commons.singleIoMain
import norlator.mobile.wub.de.apothekeelixier.events.EventPublisher
import norlator.mobile.wub.de.apothekeelixier.modules.drug.business.DrugManager
import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.business.PharmacyManager
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseFragment
import norlator.mobile.wub.de.apothekeelixier.ui.base.ToolbarBaseActivity
import norlator.mobile.wub.de.apothekeelixier.ui.commons.OptionSelector
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.pager.ActivityPageListener
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.pager.PagerTrackingListener
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.pager.ToolbarPageListener
import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.NavigationItem
import norlator.mobile.wub.de.apothekeelixier.utils.AppPreferences
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import javax.inject.Inject
import kotlin.math.max
import kotlinx.android.synthetic.main.drugs_fragment.*
import mobile.wub.de.StBartholomaeusApotheke.R

class DrugsFragment : BaseFragment(R.layout.drugs_fragment) {

    @Inject lateinit var drugManager: DrugManager
    @Inject lateinit var pharmacyManager: PharmacyManager

    @Inject lateinit var eventManager: EventPublisher
    @Inject lateinit var pagerTrackingListener: PagerTrackingListener
    @Inject lateinit var appPreferences: AppPreferences

    @Inject lateinit var deviceType: DeviceType

    /**
     * Registered as a page change listener in setupPager, so its selected value follows the pager,
     * and getCurrentTab reads it before selectedTab.
     */
    @Inject lateinit var viewPagerPosition: OptionSelector<DrugsTab>

    /**
     * Created in onAttach, so it already exists when onViewCreated hands it to the pager.
     */
    lateinit var drugsAdapter: DrugsPagerAdapter

    /**
     * Starts as PLANNER (ordinal 0) and is overwritten from the saved state or the arguments when
     * the view is created or restored.
     */
    private var selectedTab: DrugsTab =
        DrugsTab.fromOrdinal(0)

    /**
     * Both start as empty disposables, so the first dispose call in subscribeToPharmacy,
     * subscribeToTabEvents or onPause has something to act on.
     */
    private var pharmacySubscription: Disposable = Disposables.empty()
    private var eventSubscription: Disposable = Disposables.empty()

    companion object DrugsFragmentFactory {

        @JvmStatic
        fun newInstance(tab: DrugsTab?): Fragment {
            return DrugsFragment().apply {
                // A null tab stores no ordinal, so getSelectedTab falls back to ordinal 0, which
                // is PLANNER.
                arguments = createArguments(tab)
            }
        }

        private fun createArguments(tab: DrugsTab?): Bundle {
            val bundle = Bundle()
            tab?.let {
                bundle.putInt(SELECTED_TAB_EXTRA, it.ordinal)
            }
            return bundle
        }
    }

    /**
     * Runs on each pharmacy result. The current tab is read after the adapter has the new list,
     * handed to the selector together with that list, and then selected, so the open tab is kept
     * across a rebuild when it is still in the list.
     */
    private fun setTabs(tabs: List<DrugsTab>) {

        drugsAdapter.setTabs(tabs)

        themer.applyTabColors(uiDrugsPagerTitleStrip)

        setupPager()

        TabLayoutHelper(uiDrugsPagerTitleStrip, uiDrugsPager).setAutoAdjustTabModeEnabled(true)

        uiDrugsPagerTitleStrip.setupWithViewPager(uiDrugsPager)

        viewPagerPosition.setOptions(getCurrentTab(), tabs)

        selectTab(getCurrentTab())
    }

    /**
     * Reads the selected tab from the saved state or the arguments,
     * falling back to the first tab.
     */
    private fun getSelectedTab(bundle: Bundle?): DrugsTab {
        val extra = bundle?.getInt(SELECTED_TAB_EXTRA, -1) ?: -1
        val arg = arguments?.getInt(SELECTED_TAB_EXTRA, -1) ?: -1

        // Takes the saved ordinal when present, else the argument ordinal (at least 0). Argument 2,
        // nothing saved (-1) gives 2. No argument (-1), saved 3 gives 3. Argument 3, saved 1 gives
        // 1.
        val value: Int = if (extra >= 0) extra else max(arg, 0)
        return DrugsTab.fromOrdinal(value)
    }

    private fun setupPager() {
        // Clears every listener first, because setTabs, and so this method, runs on each pharmacy
        // emission; without the clear, the four listeners below would pile up again each time.
        refreshPager()
        // Both casts assume the host activity is a ToolbarBaseActivity and throw otherwise.
        uiDrugsPager.addOnPageChangeListener(ActivityPageListener(activity as ToolbarBaseActivity))
        uiDrugsPager.addOnPageChangeListener(ToolbarPageListener(activity as ToolbarBaseActivity))

        // listen for changes in the view pager position
        uiDrugsPager.addOnPageChangeListener(viewPagerPosition)
        uiDrugsPager.addOnPageChangeListener(pagerTrackingListener)
    }

    private fun refreshPager() {
        uiDrugsPager.clearOnPageChangeListeners()
    }

    override fun onPause() {
        // Disposed before super, so no pharmacy result or tab event reaches the views while
        // paused; onResume subscribes again.
        pharmacySubscription.dispose()
        eventSubscription.dispose()

        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the listeners added in setupPager once the view is destroyed.
        refreshPager()
    }

    override fun onResume() {
        super.onResume()

        // Each subscribe method disposes its earlier subscription first, so calling them here
        // after onViewCreated and onViewStateRestored still leaves only one of each.
        subscribeToPharmacy()
        subscribeToTabEvents()

    }


    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The pages become child fragments of this fragment; the cast throws if the host is not an
        // AppCompatActivity.
        drugsAdapter = DrugsPagerAdapter(context as AppCompatActivity, childFragmentManager)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        uiDrugsPager.setAdapter(drugsAdapter)

        selectedTab = getSelectedTab(savedInstanceState)

        subscribeToTabEvents()
    }

    fun selectTab(tab: DrugsTab) {
        // indexOf gives -1 when the tab is not in the current list, and that -1 is passed to the
        // pager and the title strip unchanged.
        val index = drugsAdapter.indexOfTab(tab)
        uiDrugsPager.setCurrentItem(index)
        uiDrugsPagerTitleStrip.setScrollPosition(index, 0f, true)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Stores the ordinal that getSelectedTab reads back; REMINDERS, for example, is stored as
        // 1.
        outState.putInt(SELECTED_TAB_EXTRA, getCurrentTab().ordinal)
        logd("onSaveInstanceState ${getCurrentTab().ordinal}")
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // Remember the last open tab.
        selectedTab = getSelectedTab(savedInstanceState)
        logd("onViewStateRestored ${getCurrentTab().ordinal}")
        subscribeToPharmacy()
    }

    override fun getNavigationItem(): NavigationItem {
        return getCurrentTab().navigationItem
    }

    private fun getCurrentTab(): DrugsTab {
        // The selector's value wins once it has one; before that, the tab taken from the arguments
        // or the saved state is used.
        return viewPagerPosition.selected ?: selectedTab
    }

    private fun subscribeToTabEvents() {
        eventSubscription.dispose()

        // Any DrugsTab posted on the bus moves the pager to that tab, and ofType filters out every
        // other event type.
        eventSubscription = eventManager.getBus().toObservable()
            .ofType(DrugsTab::class.java)
            .subscribe { uiDrugsPager.setCurrentItem(drugsAdapter.indexOfTab(it)) }
    }

    private fun subscribeToPharmacy() {
        pharmacySubscription.dispose()
        // The pharmacy's app config decides which tabs exist; a phone whose config disables my
        // drugs, for example, gets only PREORDER.
        pharmacySubscription = pharmacyManager.getPharmacy().singleIoMain().subscribe { it ->
            setTabs(DrugsTabFilter(deviceType, it.appConfig).getTabs())
        }
    }

    /**
     * The possible tabs of the drugs view
     */
    enum class DrugsTab(@StringRes val titleRes: Int, val navigationItem: NavigationItem) {
        PLANNER(R.string.medicaments_list, NavigationItem.PLANNER),
        REMINDERS(R.string.reminders, NavigationItem.REMINDERS),
        PREORDER(R.string.drug_preorder, NavigationItem.PREORDER),
        INTERACTIONS(R.string.new_nav_section_2_item_4, NavigationItem.INTERACTIONS),
        LEAFLET(R.string.drug_leaflet, NavigationItem.LEAFLET);
        companion object DrugsTabLookup {
            /**
             * Indexes the declaration order, so 0 is PLANNER and 4 is LEAFLET, and any other value
             * throws ArrayIndexOutOfBoundsException.
             */
            fun fromOrdinal(ordinal: Int): DrugsTab = values()[ordinal]
        }
    }
}


/**
 * Bundle key shared by the factory arguments and the saved instance state.
 */
const val SELECTED_TAB_EXTRA = "SELECTED_TAB_EXTRA"
