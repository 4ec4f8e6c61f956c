/*
 * Hosts the settings screen. It takes the current option from saved state or from its arguments.
 * If the layout has a list container, it adds a list fragment there; otherwise it swaps the
 * matching option fragment straight into the main container. Bus events that carry a
 * SettingsOption all pass through selectOption. That method records the option's ordinal, shows
 * its fragment or starts the feedback mail, and invalidates the options menu. The stored ordinal
 * drives the help menu item, the navigation item and the state saved across recreation. The bus
 * subscription lives from onViewCreated to onDestroyView.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.backup

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import norlator.mobile.wub.de.apothekeelixier.events.EventPublisher
import norlator.mobile.wub.de.apothekeelixier.events.WrapperCast
import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseFragment
import norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy.ChangePharmacyRootFragment
import norlator.mobile.wub.de.apothekeelixier.ui.commons.BusEvent
import norlator.mobile.wub.de.apothekeelixier.ui.commons.hideKeyboard
import norlator.mobile.wub.de.apothekeelixier.ui.fragments.AddFragmentDisplay
import norlator.mobile.wub.de.apothekeelixier.ui.fragments.CalendarAnimations
import norlator.mobile.wub.de.apothekeelixier.ui.fragments.FadeAnimation
import norlator.mobile.wub.de.apothekeelixier.ui.fragments.FragmentTags
import norlator.mobile.wub.de.apothekeelixier.ui.fragments.ReplaceFragmentDisplay
import norlator.mobile.wub.de.apothekeelixier.ui.injection.TrackingFragment
import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.NavigationItem
import norlator.mobile.wub.de.apothekeelixier.ui.pharmacysearch.PharmacySearchHelpActivity
import norlator.mobile.wub.de.apothekeelixier.ui.settings.user.UserDataFragment
import norlator.mobile.wub.de.apothekeelixier.utils.sendFeedbackEmail
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.Predicate
import kotlin.jvm.JvmStatic
import kotlinx.android.synthetic.main.fragment_master_settings.list_fragment_container
import mobile.wub.de.StBartholomaeusApotheke.R
import ui.extras.argument
import ui.extras.withArguments
import javax.inject.Inject

class MasterSettingsFragment : BaseFragment(R.layout.fragment_master_settings) {

    @Inject lateinit var eventManager: EventPublisher
    @Inject lateinit var deviceType: DeviceType

    /**
     * These are read under the same keys newInstance writes. Without arguments the screen opens on
     * USER_DATA and finishOnSave is false.
     */
    private val selectionArg: Int by argument("SELECTED_OPTION_EXTRA", SettingsOption.USER_DATA.ordinal)
    private val finishOnSave: Boolean by argument("EXTRA_FINISH_ON_SAVE", false)

    /**
     * Ordinal of the current SettingsOption. It holds -1 until onViewCreated assigns it, so
     * selectedOption should not be read before then.
     */
    private var selectedOptionIndex: Int = -1

    /**
     * Starts as an already-disposed handle, so onDestroyView can call dispose even if
     * subscribeToEvents never ran.
     */
    private var eventSubscription: Disposable = Disposables.disposed()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A saved index wins over the argument. A null bundle, or one without the key, falls back
        // to selectionArg.
        selectedOptionIndex = savedInstanceState?.getInt(instanceStateKey, selectionArg) ?: selectionArg
        if (list_fragment_container != null) {
            // After recreation the child manager already holds the restored list fragment, so
            // adding it again would stack a second copy.
            if (childFragmentManager.findFragmentById(R.id.list_fragment_container) == null) {
                showListFragment()
            }
        } else {
            // Without a list container there is no list to choose from, so the selected option's
            // fragment is shown right away.
            handleOptionEvent(SettingsOption.fromOrdinal(selectedOptionIndex))
        }
        subscribeToEvents()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.pharmacy_search_menu, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        val item = menu.findItem(R.id.search_help_menu)
        // The help entry shows only for YOUR_PHARMACY. Because selectOption invalidates the menu,
        // this check reruns after every switch.
        item.isVisible = selectedOption == SettingsOption.YOUR_PHARMACY
        if (list_fragment_container != null) {
            item.icon = ContextCompat.getDrawable(context!!, R.drawable.ic_help_black)
        }
        themer.tintMenuItems(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.search_help_menu) {
            activity?.let { it.startActivity(Intent(it, PharmacySearchHelpActivity::class.java)) }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved under the same key onViewCreated reads, so the chosen option survives recreation
        // instead of resetting to the argument.
        outState.putInt(instanceStateKey, selectedOptionIndex)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Ends the bus subscription together with the view, so option events stop driving fragment
        // transactions after the view is destroyed.
        eventSubscription.dispose()
    }

    private fun subscribeToEvents() {
        val filter = eventManager.getBus().toFlowable().ofType(BusEvent::class.java)
        // TabPredicate keeps only events whose item is a SettingsOption, which is what lets the
        // cast in the subscriber succeed.
        val optionEvents = filter.filter(TabPredicate).map(WrapperCast)
        eventSubscription = optionEvents.subscribe { event ->
            if (event != null) {
                handleOptionEvent((event as BusEvent<*>).item as SettingsOption)
            }
        }
    }

    object TabPredicate : Predicate<BusEvent<*>> {
        override fun test(t: BusEvent<*>): Boolean {
            return (t.item is SettingsOption)
        }
    }

    private fun handleOptionEvent(option: SettingsOption) {
        selectedOptionIndex = option.ordinal
        selectOption(option)
    }

    override fun getNavigationItem(): NavigationItem {
        // On tablets this always reports SETTINGS; on other devices it reports the current
        // option's own destination.
        return if (deviceType.isTablet) NavigationItem.SETTINGS else selectedOption.destination
    }

    fun selectOption(option: SettingsOption) {
        selectedOptionIndex = option.ordinal
        // FEEDBACK opens no fragment, but selectedOptionIndex still records FEEDBACK, so the help
        // item is hidden afterwards. The callback shows its message as a short toast.
        if (option == SettingsOption.FEEDBACK) {
            sendFeedbackEmail(context!!) {
                Toast.makeText(context!!, it, Toast.LENGTH_SHORT).show()
            }
        } else {
            // Replaces whatever sits in the main container, animated according to
            // fragmentContainerType.
            ReplaceFragmentDisplay(
                fragmentManager = childFragmentManager,
                fragment = createOptionFragment(option),
                containerId = R.id.main_fragment_container
            ).show(fragmentContainerType)
        }
        hideKeyboard()
        // Forces onPrepareOptionsMenu to run again so the help item matches the new option.
        activity?.invalidateOptionsMenu()
    }

    private fun showListFragment() {
        // The list fragment receives the current option under EXTRA_ITEM.
        val fragment = SettingsListFragment().withArguments("EXTRA_ITEM" to selectedOption)
        AddFragmentDisplay(
            fragmentManager = childFragmentManager,
            fragment = fragment,
            containerId = R.id.list_fragment_container
        ).show(FadeAnimation.INSTANCE)
    }

    private fun createOptionFragment(option: SettingsOption): Fragment =
        when (option) {
            SettingsOption.USER_DATA -> {
                // Passes finishOnSave through under the same key this fragment itself was given.
                UserDataFragment().withArguments("EXTRA_FINISH_ON_SAVE" to finishOnSave)
            }
            SettingsOption.YOUR_PHARMACY -> ChangePharmacyRootFragment.newInstance()
            SettingsOption.EXPORT -> SettingsExportFragment()
            SettingsOption.SECURITY -> SecuritySettingsFragment()
            SettingsOption.TRACKING -> TrackingFragment()
            SettingsOption.PRIVACY -> SimpleContentFragment.newInstance(SimpleContentFragment.SimpleContentType.PRIVACY)
            SettingsOption.IMPRINT -> SimpleContentFragment.newInstance(SimpleContentFragment.SimpleContentType.IMPRINT)
            else -> {
                // Every option without its own branch, for example FEEDBACK, falls back to the
                // user data fragment through this recursive call.
                createOptionFragment(SettingsOption.USER_DATA)
            }
        }

    private val fragmentContainerType: CalendarAnimations get() = if (deviceType.isTablet) FadeAnimation.INSTANCE else FragmentTags.INSTANCE

    private val selectedOption: SettingsOption get() = SettingsOption.fromOrdinal(selectedOptionIndex)

    companion object {
        // Resolves to "MasterSettingsFragment_INSTANCE_STATE" and is shared by onSaveInstanceState
        // and onViewCreated.
        private val instanceStateKey = MasterSettingsFragment::class.java.simpleName + "_INSTANCE_STATE"

        @JvmStatic
        fun newInstance(tab: SettingsOption, finishOnSave: Boolean): Fragment = MasterSettingsFragment().apply {
            // Required for onCreateOptionsMenu and onPrepareOptionsMenu to be called for this
            // fragment.
            setHasOptionsMenu(true)
            arguments = Bundle().apply {
                putBoolean("EXTRA_FINISH_ON_SAVE", finishOnSave)
                // The option is stored as its ordinal; the argument delegate reads it back and
                // selectedOption turns it into an option through fromOrdinal.
                putInt("SELECTED_OPTION_EXTRA", tab.ordinal)
            }
        }
    }
}
