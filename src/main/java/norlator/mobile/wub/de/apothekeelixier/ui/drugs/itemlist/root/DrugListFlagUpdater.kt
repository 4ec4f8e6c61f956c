package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.root

internal class DrugListFlagUpdater(
        private val favoritesOnly: Boolean
) : (DrugListViewModel.ItemModel) -> DrugListViewModel.ItemModel  {
    /**
     * With favoritesOnly every model comes back marked selectable; otherwise the same instance is
     * returned.
     */
    override fun invoke(original: DrugListViewModel.ItemModel): DrugListViewModel.ItemModel {
        return if (favoritesOnly)
            original.copy(canBeSelected = favoritesOnly)
        else original
    }

}
