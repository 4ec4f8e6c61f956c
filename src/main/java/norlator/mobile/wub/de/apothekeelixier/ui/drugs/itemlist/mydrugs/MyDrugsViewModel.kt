package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.mydrugs

import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.root.DrugListViewModel
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories.ClearFavoriteItemsUseCase
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories.FavouriteDrugListUseCase
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories.UpdateItemPairUseCase

/**
 * Loads the favourite drugs and removes items from the favourites
 */
class MyDrugsViewModel(
    private val unfavouriteItemsUseCase: ClearFavoriteItemsUseCase,
    private val loadFavouriteItemsUseCase: FavouriteDrugListUseCase,
    swapItemsUseCase: UpdateItemPairUseCase
) : DrugListViewModel(swapItemsUseCase) {

    /**
     * Deleting here only removes the items from the favourites.
     */
    override fun deleteCall(items: List<Item>): io.reactivex.b {
        return unfavouriteItemsUseCase.clearFavorites(items)
    }

    /**
     * The list shown is the favourite drugs.
     */
    override fun getLoadDataCall(): io.reactivex.h<List<DrugListViewModel.ItemModel>> {
        return loadFavouriteItemsUseCase.loadFavouriteDrugs()
    }

}
