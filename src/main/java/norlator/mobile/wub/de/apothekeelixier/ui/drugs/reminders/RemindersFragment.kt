/*
 * Hosts a reminders list and, if the layout has a details container, a details pane beside it;
 * without one, details open in a separate activity. The pane mode is worked out each time from a
 * view lookup that goes through a small view cache, which is cleared when the view is destroyed.
 * The list, details and search child screens report back through the callback methods. These
 * callbacks keep selectedItemId in step, reset or refresh the list selection and ask the view
 * model to refresh its tablet and today reminders. View-model LiveData then invalidates the
 * options menu or shows a pending item.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.os.Bundle
import androidx.fragment.app.commit
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import norlator.mobile.app.de.apothekeelixier.ViewIds
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders.schedule.DayPlanFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.search.DrugSearchFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.search.SearchScreen
import norlator.mobile.wub.de.apothekeelixier.ui.fragments.CalendarAnimations
import norlator.mobile.wub.de.apothekeelixier.ui.fragments.FadeTransition
import norlator.mobile.wub.de.apothekeelixier.ui.fragments.FragmentTags
import norlator.mobile.wub.de.apothekeelixier.ui.fragments.ReplaceFragmentDisplay
import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.NavigationItem
import norlator.mobile.wub.de.apothekeelixier.utils.AppPreferences
import norlator.mobile.wub.de.apothekeelixier.utils.dialog.styledAlertDialogBuilder
import javax.inject.Inject
import mobile.wub.de.StBartholomaeusApotheke.R

class RemindersFragment :
    BaseFragment(R.layout.fragment_list_details),
    ReminderDetailsFragment.Callback,
    DrugSearchFragment.Callback,
    RemindersListFragment.Callback.General,
    RemindersListFragment.Callback.AdapterRefreshed {

    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject lateinit var remindersMenu: RemindersMenu
    @Inject lateinit var preferences: AppPreferences

    private lateinit var viewModel: RemindersRootViewModel

    /**
     * Id of the item shown in the dual-pane details container, or -1 when none is shown;
     * onItemSelected uses it to ignore repeat taps and onItemsDeleted uses it to decide whether to
     * close the details pane.
     */
    private var selectedItemId: Long = -1L

    /**
     * Created lazily on first lookup and cleared in onDestroyView, so views from a destroyed
     * hierarchy are not returned after the view is recreated.
     */
    private var viewCache: HashMap<Int, View?>? = null

    private fun getListFragment() = childFragmentManager.findFragmentById(listContainerId) as RemindersListFragment?

    private fun removeDetailsFragment() {
        childFragmentManager.fragments
            .firstOrNull { it is ReminderDetailsFragment }
            ?.let { childFragmentManager.commit { remove(it) } }
    }

    /**
     * Called for the view model's pending item; clearing the selection first means a later tap on
     * that same item in the list is not swallowed by the repeat check in onItemSelected.
     */
    private fun refreshItem(item: Item) {
        if (isDualPane) {
            selectedItemId = -1L
            getListFragment()?.resetSelection()
        }
        showItem(item)
    }

    // Single pane opens a separate activity, dual pane replaces the details container.
    private fun showItem(item: Item) =
        if (!isDualPane) {
            ReminderDetailsActivity.start(requireContext(), item)
        } else {
            ReplaceFragmentDisplay(childFragmentManager, ReminderDetailsFragment.newInstance(item), detailsContainerId)
                .show(detailsTransition)
        }

    /**
     * Not cancelable, so only the buttons close it; cancel just dismisses, OK runs onOk; the
     * dialog is shown and returned.
     */
    private fun showLegalInfoDialog(onOk: () -> Unit) =
        this.requireActivity()
            .styledAlertDialogBuilder()
            .setCancelable(false)
            .setTitle(R.string.reminder_details_legal_info_title)
            .setMessage(R.string.reminder_details_legal_info_no_calendar)
            .setNegativeButton(R.string.cancel_label, null)
            .setPositiveButton(R.string.ok_label, InvokeOnClickListener(onOk))
            .create()
            .also { it.show() }

    override fun onDestroyView() {
        super.onDestroyView()
        // The details pane is gone with the view, so keeping the old id would make onItemSelected
        // ignore a tap on that item after recreation.
        selectedItemId = -1L
        clearViewCache()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        remindersMenu.inflate(menu, inflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are tied to viewLifecycleOwner so they stop with the view; both refreshes run
        // on every view creation.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(RemindersRootViewModel::class.java)
            .also { model ->
                model.observeLifecycle(viewLifecycleOwner!!)

                model.refreshTabletReminders()
                model.refreshTodayReminders()

                // onPrepareOptionsMenu builds the menu from these flags, so each change forces it
                // to be rebuilt.
                model.tabletHasReminders.observe(viewLifecycleOwner!!, Observer<Boolean> { activity?.invalidateOptionsMenu() })
                model.hasRemindersToday.observe(viewLifecycleOwner!!, Observer<Boolean> { activity?.invalidateOptionsMenu() })
                model.pendingItem.observe(viewLifecycleOwner!!, Observer<Item> { refreshItem(it) })
            }

        // The list is only added when none exists; after recreation the fragment manager has
        // already restored it.
        if (childFragmentManager.findFragmentById(listContainerId) == null) {
            ReplaceFragmentDisplay(childFragmentManager, RemindersListFragment(), listContainerId)
                .show()
        }

        // Drops a restored details fragment so the pane starts empty, matching selectedItemId
        // being -1.
        if (isDualPane) {
            removeDetailsFragment()
        }

        setHasOptionsMenu(true)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        remindersMenu.onPrepareMenu(menu, viewModel)
    }

    // 0 when the layout has no details container, i.e. single pane.
    private val detailsContainerId: Int get() = (findCachedView(ViewIds.details_fragment_container) as FrameLayout?)?.id ?: 0

    private val detailsTransition: CalendarAnimations get() = if (isDualPane) FragmentTags.INSTANCE else FadeTransition.INSTANCE

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.new_reminder -> {
                onCreateNewReminderPressed()
                true
            }
            R.id.day_planner -> {
                DayPlanFragment().show(fragmentManager!!, "javaClass")
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * Needs a created view whose layout has the list container; if the lookup yields null, the
     * non-null cast throws.
     */
    private val listContainerId: Int get() = (findCachedView(ViewIds.list_fragment_container) as FrameLayout).id

    private val isDualPane get() = detailsContainerId != 0

    override fun getNavigationItem(): NavigationItem = NavigationItem.REMINDERS

    override fun onCreateNewReminderPressed() {
        // The legal info has to be accepted once before reminders can be created.
        if (!preferences.isReminderConditionsAccepted()) {
            showLegalInfoDialog {
                // Storing acceptance before the recursive call makes the check pass the second
                // time, so the search opens; cancel leaves the flag unset.
                preferences.acceptReminderConditions()
                onCreateNewReminderPressed()
            }
            return
        }

        DrugSearchFragment.newInstance(SearchScreen.Reminders).also {
            // Makes this fragment the search dialog's target, so the dialog can reach it.
            it.setTargetFragment(this, 0)
            it.show(fragmentManager!!, DrugSearchFragment::class.java.name)
        }
    }

    /**
     * In dual pane, tapping the shown item does nothing: with selectedItemId 5, tapping 5 returns
     * early, while tapping 7 stores 7 and replaces the details. The `!!` throws for an item
     * without an id.
     */
    override fun onItemSelected(item: Item) {
        if (isDualPane) {
            if (selectedItemId == item._id) return
            selectedItemId = item._id!!
        } else {
            // Single pane opens details in an activity, so no list row stays selected.
            getListFragment()?.resetSelection()
        }
        showItem(item)
    }

    override fun onItemsDeleted(items: List<Item>) {
        // Closes the details pane only if the item it shows is among the deleted ones.
        if (isDualPane && items.any { it._id == selectedItemId }) {
            removeDetailsFragment()
        }
        viewModel.refreshTabletReminders()
    }

    override fun onItemsReturned(items: List<Item>) {
        // Only the first returned item is shown; an empty list makes first() throw.
        val first = items.first()
        if (isDualPane) {
            selectedItemId = -1L
            getListFragment()?.resetSelection()
        }
        showItem(first)
    }

    override fun onListAdapterRefreshed() {
        viewModel.refreshTabletReminders()
        viewModel.refreshTodayReminders()
    }

    /**
     * In dual pane, the list is reloaded and the details pane closed; in single pane only the view
     * model is refreshed.
     */
    override fun onReminderDeleted(item: Item) {
        if (isDualPane) {
            selectedItemId = -1L
            getListFragment()?.refreshItems()
            removeDetailsFragment()
        }
        viewModel.refreshTabletReminders()
    }

    override fun onReminderSaved(item: Item) {
        // The saved item becomes the selection, the list is reloaded and the saved row is
        // highlighted, and then the details are shown again for the saved item.
        if (isDualPane) {
            selectedItemId = item._id!!
            getListFragment()?.refreshItems()
            getListFragment()?.selectReminder(selectedItemId)
            showItem(item)
        }
        viewModel.refreshTabletReminders()
    }

    /**
     * A found view is served from the map. A stored null reads the same as a missing key, so
     * findViewById runs again. With no view yet, null is stored and returned.
     */
    fun findCachedView(id: Int): View? =
        (viewCache ?: HashMap<Int, View?>().also { viewCache = it })
            .run {
                get(id) ?: view?.findViewById<View>(id).also { put(id, it) }
            }

    fun clearViewCache() {
        viewCache?.clear()
    }
}
