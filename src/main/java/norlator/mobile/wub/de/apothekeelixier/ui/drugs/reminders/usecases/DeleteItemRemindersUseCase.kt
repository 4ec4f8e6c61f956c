/*
 * Removes the reminders attached to a list of items. It looks up each item's reminder, skips the
 * Reminder.NONE placeholder, deletes the rest and reports only completion or error.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders.usecases

import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.modules.planner.domain.Reminder
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.functions.Predicate
import javax.inject.Inject

class DeleteItemRemindersUseCase @Inject constructor(
    private val getReminderForItemUseCase: GetReminderForItemUseCase,
    private val deleteReminderUseCase: DeleteReminderUseCase
) {

    /**
     * flatMap gives no ordering across items. An empty list completes at once, and any failing
     * lookup or removal ends the Completable with that error.
     */
    fun deleteReminders(items: List<Item>): Completable {
        return Observable.fromIterable(items)
            .flatMap { getReminderForItemUseCase.getReminderFor(it).toObservable() }
            .filter(ValidReminderFilter)
            .flatMap { deleteReminderUseCase.removeReminder(it).toObservable() }
            .ignoreElements()
    }

    /**
     * Passes every reminder except Reminder.NONE, so only real reminders reach removeReminder.
     */
    private object ValidReminderFilter : Predicate<Reminder> {
        override fun test(it: Reminder) = it != Reminder.NONE
    }
}
