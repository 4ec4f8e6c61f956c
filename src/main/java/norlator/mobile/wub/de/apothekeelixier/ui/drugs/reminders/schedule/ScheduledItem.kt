/*
 * A filled schedule block: its length in half-hour slots, its label, and the offset of the current
 * slot inside it.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders.schedule

data class ScheduledItem(
    val duration: Int,
    val text: String,
    val currentTimeIndex: Int?
)
