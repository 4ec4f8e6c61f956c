package norlator.mobile.wub.de.apothekeelixier.modules.drug.business;

import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.api.PagedSearchResult;
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Drug;
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item;

import io.reactivex.Single;

import java.util.List;

/**
 * Definition for Manager for deals with searching, refreshing and updating {@link Drug} and {@link Item}
 */
public interface DrugManager {

    /**
     * Refreshes the given item with data from the origin source.
     *
     * @param item that should be updated with data from origin source.
     *
     * @return Updated {@link Item}
     */
    Single<Item> itemNetworkRefresh(Item item);

    /**
     * Loads more detailed data for the given item.
     *
     * @param item to obtain more data
     *
     * @return item with detailed data.
     */
    Single<Item> loadDrugDetails(Item item);

    /**
     * This method allow us to update an existent {@link Item}
     *
     * @param item to be updated
     *
     * @return stored item.
     */
    Single<Item> updateItem(Item item);

    /**
     * Get {@link Drug} by PZN-Number
     *
     * @param pzn - Pharmaceutical number
     *
     * @return instance of {@link Drug}
     */
    Single<Drug> getDrug(String pzn);

    /**
     * Get all favourite stored Items.
     *
     * @return List of items
     */
    Single<List<Item>> getFavouriteItems();

    /**
     * Get {@link Item} by its id.
     *
     * @param id item id.
     *
     * @return instance of {@link Item}
     */
    Single<Item> getItem(long id);

    /**
     * Get {@link Item} by its pzn.
     *
     * @param pzn drug identifier.
     *
     * @return instance of {@link Item}
     */
    Single<Item> getItemByPzn(String pzn);

    /**
     * Searching {@link Drug} by name, paginated.
     *
     * @param name to search for
     * @param offset pagination page
     *
     * @return {@link PagedSearchResult} for the given name.
     */
    Single<PagedSearchResult<Drug>> findDrugByName(String name, int offset);

}
