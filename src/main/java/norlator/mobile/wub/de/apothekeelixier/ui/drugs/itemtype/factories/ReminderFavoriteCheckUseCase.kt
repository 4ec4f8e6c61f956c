/*
 * Emits true for an item only when four conditions hold: the current pharmacy's config enables
 * reminders, ConnectivityChecker.isConnected returns false, the item has no reminder, and the
 * freshly loaded item is a favorite. Every other case emits false. The pharmacy is always loaded
 * first. The reminder lookup and the item reload start only after both checks pass, and run zipped
 * together.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainSingle
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.modules.planner.domain.Reminder
import norlator.mobile.wub.de.apothekeelixier.ui.commons.drugs.ConnectivityChecker
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders.usecases.GetReminderForItemUseCase
import norlator.mobile.wub.de.apothekeelixier.ui.start.tasks.PharmacyDetailsLoader
import io.reactivex.Single
import javax.inject.Inject

class ReminderFavoriteCheckUseCase @Inject constructor(
    private val isAppUniversalUseCase: ConnectivityChecker,
    private val getReminderForItemUseCase: GetReminderForItemUseCase,
    private val loadItemInfoUseCase: DrugItemLoader,
    private val getCurrentPharmacyUseCase: PharmacyDetailsLoader
) : IoMainSingle<Boolean, Item> {
    override fun unscheduledStream(item: Item): Single<Boolean> {
        return getCurrentPharmacyUseCase.load().flatMap {
            // isUniversalApp returns the connectivity check. A connected state therefore makes the
            // stream emit false without looking up reminders.
            if (it.appConfig.mydrugs.isReminderEnabled && !isUniversalApp()) {
                buildReminderFavoriteStream(item)
            } else {
                Single.fromCallable { false }
            }
        }
    }

    private fun buildReminderFavoriteStream(item: Item): Single<Boolean> {
        return getReminderForItemUseCase.getReminderFor(item)
            .map { it != Reminder.NONE }
            .zipWith(loadItemInfoUseCase.start(item)) { reminderActive: Boolean, newItem: Item ->
                Pair(reminderActive, newItem)
            }
            .map { (reminderActive: Boolean, newItem: Item) ->
                !reminderActive && newItem.isFavorite
            }
    }

    private fun isUniversalApp() = isAppUniversalUseCase.isConnected()
}
