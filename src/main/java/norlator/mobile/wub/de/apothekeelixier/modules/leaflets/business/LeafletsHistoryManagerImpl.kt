package norlator.mobile.wub.de.apothekeelixier.modules.leaflets.business

import com.j256.ormlite.dao.Dao

import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.modules.drug.persistence.DrugDatabase
import norlator.mobile.wub.de.apothekeelixier.modules.leaflets.domain.LeafletHistory
import norlator.mobile.wub.de.apothekeelixier.persistence.PersistenceException

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

import java.sql.SQLException
import javax.inject.Inject

internal class LeafletsHistoryManagerImpl @Inject constructor(private val itemRepository: DrugDatabase,
                                                      private val itemDao: Dao<Item, Long>,
                                                      private val leafletDao: Dao<LeafletHistory, Long>) : LeafletsHistoryManager {
    /**
     * Item.NULL_ITEM means nothing is pending. Volatile makes a write from one thread visible to
     * readers on others.
     */
    @Volatile
    private var pendingDrugItem = Item.NULL_ITEM

    /**
     * The query runs on each subscription, not when getAll is called.
     */
    override fun getAll(): Single<List<LeafletHistory>> = Single.fromCallable {
        try {
            leafletDao.queryForAll()
        } catch (e: SQLException) {
            throw PersistenceException(e)
        }
    }

    override fun save(leaflet: LeafletHistory) = Completable.fromCallable {
        try {
            // The item is stored before the leaflet that refers to it. A null item fails at !!
            // and, because Throwable is caught, surfaces as PersistenceException.
            itemRepository.saveItem(leaflet.item!!)
            leafletDao.createOrUpdate(leaflet)
        } catch (e: Throwable) {
            throw PersistenceException(e)
        }
    }

    override fun delete(leaflet: LeafletHistory): Completable = Completable.fromCallable {
        try {
            leafletDao.delete(leaflet)
        } catch (e: SQLException) {
            throw PersistenceException(e)
        }
    }

    override fun getFor(item: Item): Single<LeafletHistory> = Single.fromCallable {
        try {
            // An item without an id has never been stored, so no history can exist. NULL is
            // returned instead of failing the Single. It is also returned when no row matches.
            val itemId = itemDao.extractId(item)
            if (itemId != null) {
                leafletDao
                        .queryBuilder()
                        .where()
                        .eq("item_id", itemId)
                        .queryForFirst() ?: LeafletHistory.NULL
            } else {
                LeafletHistory.NULL
            }
        } catch (e: SQLException) {
            throw PersistenceException(e)
        }
    }

    override fun savePendingDrugItem(drugItem: Item) {
        pendingDrugItem = drugItem
    }

    // The pending item is handed out once and then reset
    override fun getPendingDrugItem(): Maybe<Item> {
        // != compares with equals, so an item equal to NULL_ITEM also counts as nothing pending.
        if (pendingDrugItem != Item.NULL_ITEM) {
            val drugItem = pendingDrugItem.copy()
            pendingDrugItem = Item.NULL_ITEM
            return Maybe.just(drugItem)
        }
        return Maybe.empty()
    }
}
