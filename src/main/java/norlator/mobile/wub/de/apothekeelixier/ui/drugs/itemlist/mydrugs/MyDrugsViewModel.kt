/*
 * Supplies the favourites-specific data calls to DrugListViewModel. Loading reads the favourite
 * drugs, and deleting removes the items from favourites rather than erasing them. Item reordering
 * uses the swap use case passed to the base class.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.mydrugs

import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.root.DrugListViewModel
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories.ClearFavoriteItemsUseCase
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories.FavouriteDrugListUseCase
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories.UpdateItemPairUseCase
import javax.inject.Inject

/**
 * Loads the favourite drugs and removes items from the favourites
 */
class MyDrugsViewModel @Inject constructor(
    private val unfavouriteItemsUseCase: ClearFavoriteItemsUseCase,
    private val loadFavouriteItemsUseCase: FavouriteDrugListUseCase,
    swapItemsUseCase: UpdateItemPairUseCase
) : DrugListViewModel(swapItemsUseCase) {

    /**
     * Returns the Completable unsubscribed; the base class decides when it runs.
     */
    override fun getDeleteDataCall(items: List<Item>): io.reactivex.Completable {
        return unfavouriteItemsUseCase.clearFavorites(items)
    }

    /**
     * Produces ItemModels ready for the list, so the base class needs no mapping step.
     */
    override fun getLoadDataCall(): io.reactivex.Single<List<DrugListViewModel.ItemModel>> {
        return loadFavouriteItemsUseCase.loadFavouriteDrugs()
    }

}
