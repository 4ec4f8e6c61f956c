/*
 * Hosts the leaflet screen: a list of recent leaflets together with a details pane, or the list
 * alone on layouts without a details container. Items returned by drug search or scanning open in
 * details and are saved to leaflet history through the view model. The view model's
 * leafletHistoryItem then marks that item selected in the list when a details container exists.
 * selectedItemId records which item the details pane shows, with -1 meaning none. It is cleared
 * when that item is deleted.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.leaflet

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.root.AbstractDrugListRootFragment
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.search.DrugSearchFragment
import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.NavigationItem
import javax.inject.Inject
import mobile.wub.de.StBartholomaeusApotheke.R

class LeafletFragment : AbstractDrugListRootFragment(R.layout.leaflet_fragment, false),
    DrugSearchFragment.Callback, RecentLeafletsFragment.Callback {

    companion object {
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var viewModel: LeafletRootViewModel
    /**
     * Compared with item ids to skip reopening the shown item and to spot its deletion; -1 matches
     * no real id.
     */
    private var selectedItemId: Long = -1

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProviders.of(this, viewModelFactory)[LeafletRootViewModel::class.java]
        lifecycle.addObserver(viewModel)

        viewModel.leafletHistoryItem.observe(viewLifecycleOwner, Observer(this::applySelectedItem))
        viewModel.scannedItem.observe(viewLifecycleOwner, Observer { onItemsReturned(listOf(it)) })
    }

    override fun onItemsReturned(items: List<Item>) {
        // Only the first item is opened and saved; first() throws on an empty list.
        val item = items.first()
        openDrugDetails(item)
        viewModel.saveToLeafletHistory(item)
    }

    override fun onLeafletItemSelected(item: Item) {
        // In two-pane layout, picking the item already shown does nothing; in single-pane layout
        // the list selection is cleared and the item always opens.
        if (hasDetailsContainer()) {
            if (item._id == selectedItemId) {
                return
            }
        } else {
            getListFragment()?.clearSelection()
        }
        // The !! throws if the item has no id.
        selectedItemId = item._id!!
        openDrugDetails(item)
    }

    private fun applySelectedItem(item: Item) {
        // Selection is synced only in two-pane layout; the list is refreshed first so the newly
        // saved item can be found by id.
        if (hasDetailsContainer()) {
            selectedItemId = item._id!!
            getListFragment()?.refresh()
            getListFragment()?.selectItemById(selectedItemId)
        }
    }

    override fun onLeafletItemsDeleted(items: List<Item>) {
        // Only resets when the deleted items include the one on display, e.g. deleting ids 3 and 5
        // while 5 is shown.
        if (hasDetailsContainer() && items.any { it._id == selectedItemId }) {
            selectedItemId = -1
            replaceDetailsWithPlaceholder()
        }
    }

    override fun getDrugListFragment(): RecentLeafletsFragment {
        return RecentLeafletsFragment()
    }

    override fun getNavigationItem(): NavigationItem {
        return NavigationItem.LEAFLET
    }
}
