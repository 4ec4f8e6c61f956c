package norlator.mobile.wub.de.apothekeelixier.modules.druginventory.business

import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.modules.druginventory.domain.DrugInventoryItem
import javax.inject.Inject
import javax.inject.Named

/** Check to make sure a package is countable and that the available amount has fallen below the
 * defined share of the package size */
class PackageSizeFilter @Inject constructor(@Named("default_alpha") private val thresholdFactor: Float) : (Pair<Item, DrugInventoryItem>) -> Boolean {

    override fun invoke(pair: Pair<Item, DrugInventoryItem>): Boolean {
        val (drug, inventory) = pair
        return if (drug.drug!!.isPackageCountable) {
            val available = inventory.availableAmount
            // For example, a factor of 0.2 and a package size of 50 give a threshold of 10. Then 9
            // passes, but 10 does not, since the check is strict.
            val reminderThreshold = thresholdFactor * drug.drug!!.packageSizeNumericValue
            available < reminderThreshold
        } else {
            // Packages that are not countable never pass, whatever their amount.
            false
        }
    }
}
