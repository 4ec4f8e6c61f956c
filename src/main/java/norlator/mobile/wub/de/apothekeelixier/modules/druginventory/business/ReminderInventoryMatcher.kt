package norlator.mobile.wub.de.apothekeelixier.modules.druginventory.business

import norlator.mobile.wub.de.apothekeelixier.modules.drug.business.DrugManager
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.modules.druginventory.domain.DrugInventoryItem
import norlator.mobile.wub.de.apothekeelixier.modules.planner.domain.ReminderNotificationData
import io.reactivex.Observable
import io.reactivex.Single
import java.util.Calendar
import javax.inject.Inject

/**
 * Helper class that matches a drug to its inventory information. When completed successfully this
 * class writes back to the database the remaining amount of the drug. The inventory entry is
 * looked up using the PZN (drug id).
 */
class ReminderInventoryMatcher(
    private val drugInventoryManager: DrugInventoryService,
    private val drugManager: DrugManager,
    private val packageSizesFilter: PackageSizeFilter,
    private val now: Calendar? = null,
    private val forceMatch: Boolean = false
) {

    /** Starts without now and forceMatch, which the withers set. */
    @Inject constructor(
        drugInventoryManager: DrugInventoryService,
        drugManager: DrugManager,
        packageSizesFilter: PackageSizeFilter
    ) : this(drugInventoryManager, drugManager, packageSizesFilter, null, false)

    /**
     * Decrement the drug by the amount in intake
     */
    private fun pairForReminder(reminder: ReminderNotificationData): Single<Pair<Item, DrugInventoryItem>> {
        // Stock is decremented before the package size filter runs, so every due reminder lowers
        // the stored amount even when its pair is later dropped. A null pzn throws here and fails
        // the whole resulting list.
        return drugInventoryManager.decrementInventory(reminder.pzn!!, reminder.dosage!!)
            .flatMap {
                val drugPackageObs = drugManager.getItemByPzn(reminder.pzn)
                drugPackageObs
                    .map { drugPackage -> Pair(drugPackage, it) }
            }
    }

    /** Create copy of this object setting the now variable */
    fun withNow(now: Calendar): ReminderInventoryMatcher {
        // Returns a new matcher, so the original keeps its own now and forceMatch values.
        return ReminderInventoryMatcher(
            drugInventoryManager, drugManager, packageSizesFilter, now, forceMatch
        )
    }

    /** Create copy of this object setting the forceMatch variable */
    fun withForceMatch(forceMatch: Boolean): ReminderInventoryMatcher {
        return ReminderInventoryMatcher(
            drugInventoryManager, drugManager, packageSizesFilter, now, forceMatch
        )
    }

    /**
     * Finds all reminders that are due now and have a dosage, decrements their inventory and keeps
     * the pairs that pass the package size filter
     */
    fun findDueInventoryPairs(reminderList: List<ReminderNotificationData>): Single<List<Pair<Item, DrugInventoryItem>>> {
        // now must be set through withNow first. This throws at call time, not as an Rx error.
        if (now == null) {
            throw IllegalStateException("Now should be set via wither")
        }

        // Nothing is decremented until the returned Single is subscribed, and every new
        // subscription decrements again.
        return Observable.fromIterable(reminderList)
            .filter(IntervalMatchFilter(forceMatch, now))
            .flatMapSingle { pairForReminder(it) }
            .filter(packageSizesFilter)
            .toList()

    }

}
