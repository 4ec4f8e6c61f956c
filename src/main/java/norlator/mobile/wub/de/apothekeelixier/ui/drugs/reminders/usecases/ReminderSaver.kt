/*
 * Use case that saves a Reminder through ReminderManager. It passes back the manager's Single,
 * which emits the Reminder as the manager returns it.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders.usecases

import norlator.mobile.wub.de.apothekeelixier.modules.planner.business.ReminderManager
import norlator.mobile.wub.de.apothekeelixier.modules.planner.domain.Reminder
import io.reactivex.Single
import javax.inject.Inject

class ReminderSaver @Inject constructor(private val reminderManager: ReminderManager) {

    /**
     * Adds no scheduling or mapping; subscribers get exactly what ReminderManager.saveReminder
     * emits.
     */
    fun saveReminder(reminder: Reminder): Single<Reminder> = reminderManager.saveReminder(
            reminder)

}
