/*
 * Re-checks stored drug items against the drug API and turns those it reports as not found into
 * free-text items, removing the data that referred to them. migrate runs all steps synchronously
 * inside one Completable. First convertUnknownDrugsToFreetext refreshes each drug item and
 * collects the unknown ones. Next removeItems deletes their interaction items and reminders before
 * converting them. Finally refreshInteractions reloads the interactions of every remaining entry.
 * All calls block, so the subscriber's scheduler decides the thread. Any error other than
 * not-found fails the Completable after earlier items may already have been saved.
 */
package norlator.mobile.wub.de.apothekeelixier.events.migration

import android.content.Context
import com.j256.ormlite.dao.Dao
import norlator.mobile.wub.de.apothekeelixier.modules.drug.business.DrugManager
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Drug
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.modules.interaction.domain.InteractionEntry
import norlator.mobile.wub.de.apothekeelixier.modules.interaction.domain.InteractionItem
import norlator.mobile.wub.de.apothekeelixier.modules.interaction.endpoints.InteractionService
import norlator.mobile.wub.de.apothekeelixier.modules.planner.domain.Reminder
import norlator.mobile.wub.de.apothekeelixier.utils.retrofit.ApiStatusCode
import norlator.mobile.wub.de.apothekeelixier.utils.retrofit.HttpErrors
import io.reactivex.Completable
import mobile.wub.de.StBartholomaeusApotheke.R
import javax.inject.Inject

class ItemMigration @Inject constructor(
        private val mItemDao: Dao<Item, Long>,
        private val mDrugDao: Dao<Drug, String>,
        private val mReminderDao: Dao<Reminder, Long>,
        private val mDrugManager: DrugManager,
        private val mInteractionEntryDao: Dao<InteractionEntry, Long>,
        private val mInteractionItemDao: Dao<InteractionItem, Long>,
        private val mInteractionService: InteractionService,
        private val context: Context) {

    fun migrate(): Completable {
        // The returned 0 is discarded; the Completable only signals completion or error.
        return Completable.fromCallable {
            removeItems(convertUnknownDrugsToFreetext())

            // refresh interactions as it has drugs removed and added
            refreshInteractions()
            0
        }
    }

    /**
     * Only DRUG items write to the drug table, and the drug row is written before the item that
     * references it.
     */
    private fun saveItem(item: Item) {
        if (item.itemType == Item.ItemType.DRUG) {
            mDrugDao.createOrUpdate(item.drug)
        }
        mItemDao.createOrUpdate(item)
    }

    /**
     * Each drug is deleted and replaced with an empty Drug. The freetext set in
     * convertUnknownDrugsToFreetext is kept and saved with the item.
     */
    private fun markAsFreetext(items: List<Item>) {
        for (item in items) {
            mDrugDao.delete(item.drug)
            item.drug = Drug()
            item.itemType = Item.ItemType.FREETEXT
            saveItem(item)
        }
    }
    
    private fun convertUnknownDrugsToFreetext(): List<Item> {
        val drugItems = mItemDao.queryForEq("itemType", Item.ItemType.DRUG)
        val removedDrugs = mutableListOf<Item>()

        // Known drugs are replaced by a fresh lookup by PZN and saved at once. Not-found items are
        // only collected here and are not saved until markAsFreetext.
        for (item in drugItems) {
            try {
                item.drug = mDrugManager.getDrug(item.drug!!.pzn).blockingGet()
                saveItem(item)
            } catch (e: Throwable) {
                // drugs the API no longer knows become free-text items
                if (HttpErrors.statusOf(e) == ApiStatusCode.NOT_FOUND) {
                    val pzn = item.drug!!.pzn
                    item.freetext = context.getString(R.string.migration_freetext_pzn, pzn)
                    removedDrugs.add(item)
                } else {
                    throw e
                }
            }
        }

        return removedDrugs
    }

    /**
     * Works per removed item, matching interaction items by _id. Each match is deleted and the
     * shortened entry is saved. toList iterates a copy, so removing from entry.items doesn't
     * disturb the loop. Example: in an entry holding A and B, removing A leaves B and saves the
     * entry; removing both deletes it.
     */
    private fun removeInteractionEntries(items: List<Item>) {
        val interactionEntries = mInteractionEntryDao.queryForAll()
        if (interactionEntries != null) {
            for (item in items) {
                for (interactionEntry in interactionEntries) {
                    for (interactionItem in interactionEntry.items.toList()) {
                        if (interactionItem.item!!._id == item._id) {
                            mInteractionItemDao.delete(interactionItem)
                            interactionEntry.items.remove(interactionItem)
                            mInteractionEntryDao.createOrUpdate(interactionEntry)
                        }
                    }

                    // delete interaction entry when its left empty
                    if (interactionEntry.items.isEmpty()) {
                        mInteractionEntryDao.delete(interactionEntry)
                    }
                }
            }
        }
    }

    /**
     * Collects the PZN of every item in an entry and overwrites the stored interaction result with
     * a fresh blocking request for the whole list.
     */
    private fun refreshInteractions() {
        for (interactionEntry in mInteractionEntryDao.queryForAll()) {
            val pzns = mutableListOf<String>()
            for ((_, item) in interactionEntry.items) {
                pzns.add(item!!.drug!!.pzn!!)

                mInteractionService.getInteractions(pzns)
            }
            interactionEntry.interaction = mInteractionService
                    .getInteractions(pzns)
                    .blockingGet()
            mInteractionEntryDao.createOrUpdate(interactionEntry)
        }
    }

    /**
     * Deletes every reminder whose item has the same _id as a removed item.
     */
    private fun removeReminders(items: List<Item>) {
        val reminders = mReminderDao.queryForAll()
        if (reminders != null) {
            for (item in items) {
                for (reminder in reminders) {
                    if (reminder.item!!._id == item._id) {
                        mReminderDao.delete(reminder)
                    }
                }
            }
        }
    }

    private fun removeItems(items: List<Item>) {
        // An empty list does nothing. References are removed first, and only then are the items
        // converted to free text.
        if (items.isNotEmpty()) {
            removeInteractionEntries(items)
            removeReminders(items)
            markAsFreetext(items)
        }
    }
}
