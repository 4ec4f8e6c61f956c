/*
 * Shows the user's saved medicines and, when the layout has a details container, a detail pane
 * beside the list. It forwards view-model events to the UI: it opens details, refreshes the list,
 * starts a share chooser, shows a failure toast or rebuilds the options menu. `selectedItemId`
 * records which item the detail pane shows, with -1 meaning none. The list, the search dialog and
 * the child fragment all update it through their callbacks. The search dialog is tagged with its
 * class name, so the fragment can find it to avoid opening it twice or to dismiss a leftover one.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.mydrugs

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import norlator.mobile.wub.de.apothekeelixier.events.migration2.VersionMigration
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.DebugActivity
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck.TermsAndConditionsFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.root.AbstractDrugListRootFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.root.BaseDrugListFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.search.DrugSearchFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.search.SearchScreen
import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.NavigationItem
import norlator.mobile.wub.de.apothekeelixier.ui.rating.RatingDialogFragment
import norlator.mobile.wub.de.apothekeelixier.utils.AppPreferences
import javax.inject.Inject
import mobile.wub.de.StBartholomaeusApotheke.R

class MyDrugsListFragment : AbstractDrugListRootFragment(), BaseDrugListFragment.Callback,
  DrugSearchFragment.Callback, MyDrugsFragment.Callback {
  companion object

  @Inject lateinit var appPreferences: AppPreferences

  lateinit var viewModel: MyDrugsViewModel2
  /**
   * -1 means no item is in the detail pane. It is written only while `hasDetailsContainer()` is
   * true, and `onItemSelected` and `onItemsDeleted` compare against it.
   */
  private var selectedItemId: Long = -1L
  @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
  @Inject lateinit var myDrugsMenu: MyDrugsMenu

  override fun getNavigationItem() = NavigationItem.MY_MEDICINES
  override fun getDrugListFragment(): MyDrugsFragment
    = MyDrugsFragment()

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // `ViewModelProviders.of(this)` scopes the view model to this fragment, not to its view.
    // `loadFavourites` then fills `favouriteEnabledEvent`, which decides the menu state.
    viewModel = ViewModelProviders.of(this, viewModelFactory).get(MyDrugsViewModel2::class.java)
    viewModel.loadFavourites()

    // Each observer is bound to `viewLifecycleOwner`, so it is removed when the view is destroyed
    // and not registered twice when the view is recreated.
    viewModel.itemEvent.observe(viewLifecycleOwner!!, Observer {
      selectItem(it)
    })

    viewModel.refreshEvent.observe(viewLifecycleOwner!!, Observer {
      getListFragment()?.refresh()
    })

    viewModel.shareIntentEvent.observe(viewLifecycleOwner!!, Observer {
      startActivity(Intent.createChooser(it, resources.getText(R.string.send_to)))
    })

    viewModel.shareFailedEvent.observe(viewLifecycleOwner!!, Observer {
      Toast.makeText(context, R.string.failed_share_drugs, Toast.LENGTH_SHORT).show()
    })

    viewModel.favouriteEnabledEvent.observe(viewLifecycleOwner!!, Observer {
      activity?.invalidateOptionsMenu()
    })

    // Without this call, `onCreateOptionsMenu` and `onPrepareOptionsMenu` are not invoked for this
    // fragment.
    setHasOptionsMenu(true)
    // Close a search dialog that is still attached from an earlier view
    (fragmentManager?.findFragmentByTag(DrugSearchFragment::class.java.name) as? DialogFragment)?.dismiss()
  }

  override fun onPrepareOptionsMenu(menu: Menu) {
    super.onPrepareOptionsMenu(menu)
    // Until the first load result arrives, the value is null and the menu is prepared as if
    // favourites exist. The `favouriteEnabledEvent` observer invalidates the menu, so this runs
    // again with the loaded value.
    myDrugsMenu.onPrepareMenu(menu, viewModel.favouriteEnabledEvent.value ?: true)
  }

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    super.onCreateOptionsMenu(menu, inflater)
    inflater.inflate(R.menu.my_drugs, menu)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return when (item.itemId) {
      R.id.menu_legal_terms -> {
        val termsAndConditions = appPreferences.getString("common.legalnotice")
        val fragment = TermsAndConditionsFragment.newInstance(true, termsAndConditions)
        fragment.show(childFragmentManager, TermsAndConditionsFragment::class.java.name)
        true
      }
      R.id.share_plain_text -> {
        viewModel.sharePlainText()
        true
      }

      R.id.share_pdf -> {
        viewModel.sharePdf()
        true
      }

      R.id.myDrugsAdd -> {
        onAddMedicinePressed()
        true
      }

      R.id.debug_option -> {
        DebugActivity.start(context!!)
        true
      }
      else -> super.onOptionsItemSelected(item)
    }
  }

  /**
   * In two-pane mode, a search result that is already saved is highlighted in the list by its id
   * instead of being added again.
   */
  override fun itemAlreadyInFavorites(item: Item) {
    if (hasDetailsContainer()) {
      this.selectedItemId = item._id!!
      getListFragment()?.selectItemById(selectedItemId)
    }
  }

  override fun onItemsReturned(items: List<Item>) {
    // Only the first returned item is handled, and `first()` throws on an empty list.
    viewModel.onItemClicked(items.first())
  }

  override fun onItemSelected(item: Item) {
    if (hasDetailsContainer()) {
      // In two-pane mode, picking the item already in the detail pane does nothing. In single-pane
      // mode, the list highlight is cleared because the details replace the list.
      if (item._id == selectedItemId) return
    } else {
      getListFragment()?.clearSelection()
    }
    selectItem(item)
  }

  override fun onAddMedicinePressed() {
    // The tag lookup keeps repeated taps from stacking a second search dialog. This fragment
    // implements `DrugSearchFragment.Callback` and is set as the dialog's target.
    if (fragmentManager!!.findFragmentByTag(DrugSearchFragment::class.java.name) == null) {
      val dialogFragment = DrugSearchFragment.newInstance(SearchScreen.MyDrugs)
      dialogFragment.setTargetFragment(this, 0)
      dialogFragment.show(
        fragmentManager!!,
        DrugSearchFragment::class.java.name
      )
    }
  }

  override fun onAddedToFavorites(item: Item) {
    if (hasDetailsContainer()) {
      this.selectedItemId = item._id!!
      // The list is refreshed first so that it includes the new item, and then that row is marked
      // as selected.
      getListFragment()?.refresh()
      getListFragment()?.selectItemById(selectedItemId)
    }

    // The rating dialog is shown only in two-pane mode, only for items that carry a drug, and only
    // while `ratingUseCase.selectStyle()` returns Pending.
    if (hasDetailsContainer() && item.drug != null && ratingUseCase.selectStyle() == VersionMigration.MigrationStatus.Pending) {
      RatingDialogFragment.show(fragmentManager!!)
    }
  }

  override fun onItemsDeleted(items: List<Item>) {
    if (hasDetailsContainer()) {
      // The placeholder replaces the details only if the shown item was deleted. For example, with
      // id 7 shown, deleting [3, 7] shows the placeholder, while deleting [3] changes nothing.
      if (items.any { it._id == selectedItemId }) {
        replaceDetailsWithPlaceholder()
      }
    }
  }

  override fun onListAdapterRefreshed() {
    // Reloading favourites after each adapter refresh keeps the menu state in line with the list
    // contents.
    viewModel.loadFavourites()
  }

  override fun onRemovedFromFavorites(item: Item) {
    if (hasDetailsContainer()) {
      // Resets to "nothing shown" because the detail pane is replaced by the placeholder.
      this.selectedItemId = -1L
      getListFragment()?.refresh()
      replaceDetailsWithPlaceholder()
    }
  }


  private fun selectItem(it: Item) {
    if (hasDetailsContainer()) {
      // An item without an id is stored as -1 and any list highlight is cleared. Details open in
      // both layouts.
      selectedItemId = it._id ?: -1L
      if (selectedItemId == -1L) {
        getListFragment()?.clearSelection()
      }
    }
    openDrugDetails(it)
  }
}
