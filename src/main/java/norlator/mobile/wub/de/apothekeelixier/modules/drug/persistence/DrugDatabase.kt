/*
 * Gives the drug module its item, drug, drug-details and photo storage on top of injected OrmLite
 * DAOs, and turns each SQLException into a PersistenceException. Items read through it get their
 * missing order filled in from their id before they are returned. saveItem writes the item row
 * first and then, by item type, the drug with its details or the photo. Drug details are not
 * loaded with an item; a caller must pass the item to loadDrugDetails.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.drug.persistence

import com.j256.ormlite.dao.Dao
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Drug
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.DrugDetails
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Photo
import norlator.mobile.wub.de.apothekeelixier.modules.planner.domain.Reminder
import norlator.mobile.wub.de.apothekeelixier.persistence.PersistenceException
import norlator.mobile.wub.de.apothekeelixier.utils.AppLog
import java.sql.SQLException
import javax.inject.Inject

class DrugDatabase @Inject constructor(
	private val mItemDao: Dao<Item, Long>,
	private val mDrugDao: Dao<Drug, String>,
	mReminderDao: Dao<Reminder, Long>,
	private val mDrugDetailsDao: Dao<DrugDetails, String>,
	private val mPhotoDao: Dao<Photo, Long>)
{
    // Items without an order use their id as order
    private fun fillMissingOrders(items: List<Item>) : List<Item> {
        // Changes the items in place and returns the same list, so the caller's list also holds
        // the new orders.
        items.forEach { item ->
            if (item.order == null) {
                item.order = item._id
            }
        }
        return items
    }
    /**
     * Single-item form; a null item, such as a missed id lookup, passes through unchanged.
     */
    private fun fillMissingOrder(item: Item?) : Item? {
        if (item != null) {
            if (item.order == null) {
                item.order = item._id
            }
        }
        return item
    }

    @Throws(PersistenceException::class)
	fun getItemById(id: Long): Item? =
		try {
			fillMissingOrder(mItemDao.queryForId(id))
		} catch (e: SQLException) {
			throw PersistenceException(e)
		}

    @Throws(PersistenceException::class)
	fun loadDrugDetails(item: Item): Item {
		try {
			// Only DRUG items with a drug get details; if no row matches the drug's pzn, any
			// details already on the drug stay as they are.
			if (item.itemType == Item.ItemType.DRUG) {
				item.drug?.let { drug ->
					mDrugDetailsDao
						.queryForId(drug.pzn)
						?.let { details ->
							drug.details = details
						}
				}
            }
            return item
		} catch (e: SQLException) {
			throw PersistenceException(e)
		}
	}

    @Throws(PersistenceException::class)
	fun findItemByPzn(pzn: String): Item? {
		return try {
			// Matches the drug column against a Drug built from the pzn alone and takes only the
			// first row; returns null when no item has that drug.
			fillMissingOrder(mItemDao.queryBuilder()
				.where()
				.eq("drug", Drug(pzn))
				.queryForFirst() as Item?)
		} catch (e: SQLException) {
			throw PersistenceException(e)
		}
	}

    @Throws(PersistenceException::class)
	fun deleteAllItems(): Boolean {
		try {
			val allItems = mItemDao.queryForAll()
			val itemsToDelete = allItems.size
			// If 3 items are loaded but only 2 are deleted, the result is false; an empty table
			// gives 0 == 0 and so true.
			val deletedItemsCount = mItemDao.delete(allItems)
			AppLog.verbose("deleteAllItems done (itemsToDelete= $itemsToDelete, deletedItemsCount= $deletedItemsCount)")
			return deletedItemsCount == itemsToDelete
		} catch (e: SQLException) {
			throw PersistenceException(e)
		}
	}

	@Throws(PersistenceException::class)
	fun saveItem(updateItem: Item): Item {
		try {
			// createOrUpdate inserts when the id is new and updates otherwise; the item row is
			// written before its dependent rows.
			mItemDao.createOrUpdate(updateItem)
			when (updateItem.itemType) {
				Item.ItemType.DRUG -> {
					mDrugDao.createOrUpdate(updateItem.drug)
					// Details are saved only when the drug has them, so a drug saved without
					// details keeps its stored details row.
					updateItem.drug?.details?.let {
						mDrugDetailsDao.createOrUpdate(updateItem.drug!!.details)
					}
				}
				// Other item types save only the item row.
				Item.ItemType.PHOTO -> mPhotoDao.createOrUpdate(updateItem.photo)
				else -> {}
			}
			return updateItem
		} catch (e: SQLException) {
			throw PersistenceException(e)
		}
	}

    @Throws(PersistenceException::class)
	fun getFavouriteItems(): List<Item> {
        try {
            // Only rows whose is_favourite column is true, with missing orders filled in from
            // their ids.
            return fillMissingOrders(mItemDao.queryBuilder()
                    .where()
                    .eq("is_favourite", true)
                    .query())
        } catch (e: SQLException) {
            throw PersistenceException(e)
        }
    }
}
