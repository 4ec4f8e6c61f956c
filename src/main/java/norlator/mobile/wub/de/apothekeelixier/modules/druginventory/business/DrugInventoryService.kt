package norlator.mobile.wub.de.apothekeelixier.modules.druginventory.business

import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.modules.druginventory.domain.DrugInventoryItem
import norlator.mobile.wub.de.apothekeelixier.utils.AppLog
import norlator.mobile.wub.de.apothekeelixier.data.druginventory.repository.DrugInventoryRepository
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject

/** Simple CRUD wrapper around the drug inventory table */
class DrugInventoryService @Inject constructor(
    private val drugInventoryRepository: DrugInventoryRepository
) {

    /** Remove entry from database for the given PZN */
    fun deleteDrugInventory(item: Item): Completable {
        return Completable
            .fromCallable {
                // Only DRUG items carry a PZN. Other types fail the Completable on subscription
                // and delete nothing.
                if (item.itemType != Item.ItemType.DRUG) {
                    throw IllegalArgumentException("Drug is not PZN based")
                }
                drugInventoryRepository.delete(item.drug!!.pzn);
            }
    }

    /** Saves an item in the database, creating or updating as needed */
    fun saveInventoryItem(item: DrugInventoryItem): Completable {
        return Completable.fromCallable { drugInventoryRepository.save(item) }
    }

    /** Find an item by PZN in the database, returns NULL if not found */
    fun findInventoryItem(pzn: String): Single<DrugInventoryItem> {
        return Single.fromCallable {
            // A missing row maps to DrugInventoryItem.NULL because an RxJava 2 Single cannot emit
            // null.
            drugInventoryRepository.find(pzn) ?: DrugInventoryItem.NULL
        }
    }

    /**
     * Decrement the amount of item by specified number. Returns the updated item as a single.
     */
    fun decrementInventory(pzn: String, amount: Double): Single<DrugInventoryItem> {
        // The amount is negated, so passing a negative amount raises the stored inventory instead.
        return changeInventoryAmount(pzn, -amount)
    }

    /**
     * Change the amount of item by specified number. Returns the updated item as a single.
     */
    fun changeInventoryAmount(pzn: String, amount: Double): Single<DrugInventoryItem> {
        return Single.fromCallable {
            // The repository applies the signed change and returns the updated item, which is
            // emitted to the caller.
            val item = drugInventoryRepository.addAmount(pzn, amount)
            AppLog.verbose("Decrementing inventory for PZN=$pzn amount after change ="
                + item.availableAmount)
            item
        }
    }

}
