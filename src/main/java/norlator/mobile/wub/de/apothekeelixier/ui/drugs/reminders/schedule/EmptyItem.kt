/*
 * Holds one empty half-hour schedule slot, flagged when it is the current slot.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders.schedule

data class EmptyItem(
    val currentTime: Boolean = false
)
