/*
 * Builds today's schedule: each reminder becomes a ReminderItem, and its dosage intervals are laid
 * out on a 48-slot half-hour grid. One-hour ScheduledItem blocks and EmptyItem gaps are emitted
 * per reminder and appended to a single row list in reminder order.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders.usecases

import norlator.mobile.wub.de.apothekeelixier.modules.planner.domain.Reminder
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders.schedule.EmptyItem
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders.schedule.ReminderItem
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders.schedule.ScheduledItem
import io.reactivex.Single
import io.reactivex.functions.Function
import javax.inject.Inject

class GetScheduledEntriesUseCase @Inject constructor(
    private val getTodayRemindersUseCase: GetTodayRemindersUseCase
) {
    fun loadScheduledEntries(
        noDosageText: String
    ): Single<Pair<List<ReminderItem>, List<Any>>> {
        return getTodayRemindersUseCase.loadTodayReminders()
            .map(ScheduledEntriesMapper(noDosageText))
    }

    private class ScheduledEntriesMapper(
        private val noDosageText: String
    ) : Function<List<Reminder>, Pair<List<ReminderItem>, List<Any>>> {
        override fun apply(reminders: List<Reminder>): Pair<List<ReminderItem>, List<Any>> {
            val items = reminders.map { ReminderItem(it) }
            val result = mutableListOf<Any>()
            // The time is read once per mapping, so all rows share one current slot even if the
            // clock moves on during the loop.
            val now = org.threeten.bp.LocalTime.now()
            // index of the current half-hour slot of the day
            val currentSlot = now.hour * 2 + if (now.minute > 29) 1 else 0
            reminders.forEach { reminder ->
                val entries = reminder.intervalList.filterNotNull().map { interval ->
                    val text =
                        if (interval.dosage == null) noDosageText
                        else interval.getDosageText()
                    // Each selected hour becomes a two-slot block starting at hour * 2, and a null
                    // hour list throws.
                    interval.selectHoursToDayPlan()!!.map { hour ->
                        val position = hour * 2
                        Triple(position, 2, text)
                    }
                }.flatten()

                // walk the 48 half-hour slots of the day
                var currentPosition = 0
                do {
                    // If several intervals claim the same hour, only the first in list order is
                    // shown.
                    val entry = entries.firstOrNull { it.first == currentPosition }
                    if (entry != null) {
                        // With the clock at slot 29 and a block starting at slot 28, the index is
                        // 1, the block's second half-hour.
                        val currentTimeIndex =
                            if (currentPosition <= currentSlot
                                && currentSlot < currentPosition + entry.second
                            ) {
                                currentSlot - currentPosition
                            } else null
                        result += ScheduledItem(entry.second, entry.third, currentTimeIndex)
                        currentPosition += entry.second
                    } else {
                        // Gaps advance by one slot, so a reminder without intervals yields 48
                        // EmptyItems.
                        result += EmptyItem(currentSlot == currentPosition)
                        currentPosition++
                    }
                } while (currentPosition < 48)
            }
            return Pair(items, result)
        }
    }
}
