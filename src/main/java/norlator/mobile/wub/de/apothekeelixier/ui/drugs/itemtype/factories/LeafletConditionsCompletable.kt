/*
 * Wraps AppPreferences.acceptLeafletConditions in a Completable for IoMainCompletable0. The call
 * runs on each subscription, its return value is dropped, and a thrown exception becomes an error.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainCompletable0
import norlator.mobile.wub.de.apothekeelixier.utils.AppPreferences
import io.reactivex.Completable
import javax.inject.Inject

class LeafletConditionsCompletable @Inject constructor(private val appPreferences: AppPreferences) : IoMainCompletable0 {
    override fun unscheduledStream(): Completable =
        Completable.fromCallable(appPreferences::acceptLeafletConditions)
}
