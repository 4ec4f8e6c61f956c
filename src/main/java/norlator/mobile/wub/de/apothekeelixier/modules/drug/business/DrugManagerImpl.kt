/*
 * Gives item and drug access as RxJava Singles. Repository calls are wrapped in
 * Single.fromCallable, so they run only on subscription and on the subscribing thread. Network
 * calls go through DrugApiService and are converted by DrugFactory into local Drug objects.
 * itemNetworkRefresh combines both paths: it emits the item, and for drug items it fetches a fresh
 * Drug by the item's PZN and attaches it to that same instance. Lookups that find nothing emit
 * Item.NULL_ITEM. Methods that save or load emit the instance they were given.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.drug.business

import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.api.ExtendedDrug
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.api.PagedSearchResult
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Drug
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.DrugFactory
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.modules.drug.endpoints.DrugApiService
import norlator.mobile.wub.de.apothekeelixier.modules.drug.persistence.DrugDatabase
import io.reactivex.Single
import io.reactivex.functions.Function
import java.util.concurrent.Callable
import javax.inject.Inject

class DrugManagerImpl : DrugManager
{
    private val itemRepository: DrugDatabase
    private val drugApiService: DrugApiService

    @Inject constructor(drugApiService: DrugApiService, itemRepository: DrugDatabase)
    {
        this.drugApiService = drugApiService
        this.itemRepository = itemRepository
    }

    override fun getFavouriteItems(): Single<List<Item>>
            = Single.fromCallable(go@ Callable {
               itemRepository.getFavouriteItems()
            })

    // Drug items are refreshed from the network; other items are passed through unchanged.
    override fun itemNetworkRefresh(item: Item): Single<Item>
    {
        // Wrapping the item defers all work below until subscription.
        val itemParameter: Single<Item> = Single.fromCallable(ItemCallable(item))
        return itemParameter.flatMap(go@ Function<Item, Single<Item>> { itemWeProcess ->
            val itemCallable: Single<Item>
            if (Item.ItemType.DRUG != itemWeProcess.itemType) {
                // Items that are not drugs are re-emitted unchanged, and no network call is made
                // for them.
                itemCallable = Single.fromCallable(ProcessedItemCallable(itemWeProcess))
            } else {
                // If drug or pzn is null, !! throws inside the flatMap function, and the Single
                // ends with a NullPointerException error instead of emitting.
                itemCallable = getDrug(itemWeProcess.drug!!.pzn!!).map(ItemDrugAttacher(itemWeProcess))
            }
            itemCallable
        })
    }

    override fun updateItem(updateItem: Item): Single<Item>
    {
        return Single.fromCallable(go@ Callable {
            // The save completes before the same instance is emitted, so subscribers see the item
            // only after it has been stored.
            itemRepository.saveItem(updateItem)
            updateItem
        })
    }

    override fun getItem(id: Long): Single<Item>
    {
        return Single.fromCallable(go@ Callable<Item> {
            val item = itemRepository.getItemById(id)
            // NULL_ITEM stands in for a missing row, because a callable that returns null makes an
            // RxJava 2 Single fail with an error.
            if (null != item) item else Item.NULL_ITEM
        })
    }

    override fun loadDrugDetails(item: Item): Single<Item>
    {
        return Single.fromCallable(go@ Callable<Item> {
            // The repository call's return value is ignored; the passed item instance is what gets
            // emitted.
            itemRepository.loadDrugDetails(item)
            item
        })
    }

    override fun getItemByPzn(pzn: String): Single<Item>
    {
        return Single.fromCallable(go@ Callable<Item> {
            val item = itemRepository.findItemByPzn(pzn)
            // A PZN with no stored item also yields NULL_ITEM and not an error.
            if (null != item) item else Item.NULL_ITEM
        })
    }

    override fun findDrugByName(nameQuery: String, distribution: Int): Single<PagedSearchResult<Drug>>
    {
        // Each ExtendedDrug in the paged result is converted by DrugFactory; distribution is
        // passed to the service unchanged.
        return drugApiService.findByNameAndDistribution(nameQuery, distribution).map(ExtendedPagedResultMapper)
    }

    override fun getDrug(pzn: String): Single<Drug>
    {
        return drugApiService.getDrug(pzn).map(ExtendedDrugMapper)
    }

    // Stateless singletons, so every request shares one mapper.
    private object ExtendedPagedResultMapper : Function<PagedSearchResult<ExtendedDrug>, PagedSearchResult<Drug>>
    {
        override fun apply(extendedDrugPagedSearchResult: PagedSearchResult<ExtendedDrug>): PagedSearchResult<Drug>
        {
            return DrugFactory.createResultsFrom<ExtendedDrug>(extendedDrugPagedSearchResult)
        }
    }

    private object ExtendedDrugMapper : Function<ExtendedDrug, Drug>
    {
        override fun apply(extendedDrug: ExtendedDrug): Drug
        {
            return DrugFactory.createDrugFrom(extendedDrug)
        }
    }

    private class ItemCallable(private val item: Item) : Callable<Item>
    {
        override fun call(): Item
        {
            return item
        }
    }

    private class ProcessedItemCallable(private val item: Item) : Callable<Item>
    {
        override fun call(): Item
        {
            return item
        }
    }

    private class ItemDrugAttacher(private val item: Item) : Function<Drug, Item>
    {
        override fun apply(drug: Drug): Item
        {
            // The caller's item is mutated, so any other holder of this instance also sees the new
            // drug.
            item.drug = drug
            return item
        }
    }
}
