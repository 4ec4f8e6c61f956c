/*
 * Runs the screen for choosing a different pharmacy: it searches, toggles between list and map,
 * and shows details of a pharmacy. onViewCreated gets the ChangePharmacyViewModel from the
 * injected factory, resets it only on a fresh start, registers observers and then wires the input
 * listeners. The view model's viewMode drives the injected navigation object, which swaps list and
 * map fragments. It also invalidates the menu, so onPrepareOptionsMenu can offer the opposite
 * toggle, and the toggle calls back into the view model. Searches come from the keyboard action or
 * the icon, and back presses go to the navigation object to close an open details pane.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy

import android.os.Bundle
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import norlator.mobile.wub.de.apothekeelixier.commons.TwoButtonDialog
import norlator.mobile.wub.de.apothekeelixier.events.pharmacy.model.PharmacyViewMode
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseFragment
import norlator.mobile.wub.de.apothekeelixier.ui.commons.hideKeyboard
import norlator.mobile.wub.de.apothekeelixier.ui.fragments.FragmentOnBackPressed
import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.NavigationItem
import norlator.mobile.wub.de.apothekeelixier.ui.widgets.ToastHelper
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_root_change_pharmacy.*
import mobile.wub.de.StBartholomaeusApotheke.R

class ChangePharmacyRootFragment :
    BaseFragment(R.layout.fragment_root_change_pharmacy), TextView.OnEditorActionListener, FragmentOnBackPressed {


    companion object {
        @JvmStatic
        fun newInstance(): Fragment {
            return ChangePharmacyRootFragment()
        }
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var changePharmacyScreenNavigation: ChangePharmacyScreenNavigation

    /**
     * Holds the dialog currently shown; it starts empty, so the dispose calls in showMessageDialog
     * and onDestroy need no null check before any dialog exists.
     */
    private var disposable: Disposable = Disposables.empty()

    private lateinit var changePharmacyViewModel: ChangePharmacyViewModel

    /**
     * This lambda has the view model as its receiver and runs once per view creation, and each
     * observer is bound to viewLifecycleOwner, so it stops with the view and is registered again
     * on the next one.
     */
    private val viewModelInitializer: (ChangePharmacyViewModel).() -> Unit = {
        zoomedIn.observe(viewLifecycleOwner!!, Observer {
            // Only a true value shows the toast; false is ignored.
            if (it) {
                ToastHelper.makeToast(
                    requireContext(),
                    R.string.change_pharmacy_more_than_threshold_found
                ).show()
            }
        })
        viewMode.observe(viewLifecycleOwner!!, Observer {
            // Every value other than LIST, not only MAP, falls through to the map screen.
            when (it) {
                PharmacyViewMode.LIST -> changePharmacyScreenNavigation.showList()
                else -> changePharmacyScreenNavigation.showMap()
            }
            // Rebuilding the menu makes onPrepareOptionsMenu run again, so the visible toggle item
            // matches the new mode.
            activity!!.supportInvalidateOptionsMenu()
        })
        searchInputError.observe(viewLifecycleOwner!!, Observer {
            // A null error shows nothing, and only the first element of the pair is handed to the
            // dialog.
            it?.let { showMessageDialog(it.first) }
        })
        loading.observe(viewLifecycleOwner!!, Observer {
            // The search input container is disabled while loading is true and enabled again when
            // it turns false.
            uiChangePharmacySearchInputContainer.isEnabled = !it
        })
    }

    // Retries the search for the given query, or reloads nearby pharmacies when the query is empty
    private fun showMessageDialog(message: String) {
        // The old dialog is disposed before the field is overwritten; otherwise it could no longer
        // be reached for disposal in onDestroy.
        disposable.dispose()
        disposable = TwoButtonDialog(activity!!,
            {
                if (message.isNotEmpty()) {
                    changePharmacyViewModel.searchPharmacies(message)
                } else {
                    changePharmacyViewModel.reloadNearbyPharmacies()
                }
            }).show()
    }


    private fun setupListeners() {
        uiChangePharmacySearchInput.setOnEditorActionListener(this@ChangePharmacyRootFragment)
        uiChangePharmacyClearInput.setOnClickListener {
            uiChangePharmacySearchInput.text?.clear()
        }
        uiChangePharmacyIcon.setOnClickListener {
            submitSearch()
        }
    }

    /**
     * Returns whether a search was started, and onEditorAction hands that value back as "handled".
     * For example, empty input returns false with no search, while "Bonn" calls
     * searchPharmacies("Bonn") and returns true. The keyboard is hidden in both cases.
     */
    private fun submitSearch(): Boolean {
        hideKeyboard()
        val input = uiChangePharmacySearchInput.text

        return when {
            input.isNullOrEmpty() -> false
            else -> {
                changePharmacyViewModel.searchPharmacies(input.toString())
                true
            }
        }
    }


    override fun onDestroy() {
        // Disposing here disposes any dialog still tracked when the fragment itself is destroyed,
        // not just its view.
        disposable.dispose()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.change_pharmacy, menu)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null bundle means the fragment is being created fresh rather than restored, so the
        // view model state is reset only then and is kept across restores.
        val rootFragment = savedInstanceState == null
        setHasOptionsMenu(true)
        changePharmacyViewModel =
            ViewModelProviders.of(this, viewModelFactory).get(ChangePharmacyViewModel::class.java)
        if (rootFragment) {
            changePharmacyViewModel.resetState()
        }
        viewModelInitializer(changePharmacyViewModel)
        setupListeners()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // While details are open, neither toggle is offered, so the user cannot switch modes
        // underneath the details pane.
        if (changePharmacyScreenNavigation.displaysPharmacyDetails) {
            menu.findItem(R.id.changePharmacyShowMap).isVisible = false
            menu.findItem(R.id.changePharmacyShowList).isVisible = false
        } else {
            // In list mode the map item is shown, and in map mode the list item is shown. A null
            // mode makes isList false, so the list item appears.
            val isList = changePharmacyViewModel.viewMode.value == PharmacyViewMode.LIST
            menu.findItem(R.id.changePharmacyShowMap).isVisible = isList
            menu.findItem(R.id.changePharmacyShowList).isVisible = !isList
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Both items do the same thing. Keyboard and focus are cleared first, and the view
            // model then flips the mode, which reaches the screen through the viewMode observer.
            R.id.changePharmacyShowMap, R.id.changePharmacyShowList -> {
                hideKeyboard()
                uiChangePharmacySearchInput.clearFocus()
                changePharmacyViewModel.toggleViewMode()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun getNavigationItem(): NavigationItem =
        NavigationItem.SETTINGS_RESELECT_APO

    override fun onBackPressed(): Boolean {
        // Returns true only if a details pane was open and got popped; false leaves the back press
        // to the caller.
        return changePharmacyScreenNavigation.hidePharmacyDetails()
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        return when (actionId) {
            // Both the search and next actions submit. Any other action, and empty input, are
            // reported as not handled.
            EditorInfo.IME_ACTION_SEARCH, EditorInfo.IME_ACTION_NEXT -> submitSearch()
            else -> false
        }
    }
}
