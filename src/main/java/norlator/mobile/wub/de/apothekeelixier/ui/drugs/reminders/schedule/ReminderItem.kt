/*
 * Wraps a reminder for the schedule list, keyed by the id of the reminder's item, with an icon
 * chosen from that item's type.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders.schedule

import androidx.annotation.DrawableRes
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.modules.planner.domain.Reminder
import mobile.wub.de.StBartholomaeusApotheke.R

data class ReminderItem(
    val id: Long,
    val reminder: Reminder
) {
    /**
     * Both the reminder's item and that item's _id must be non-null, otherwise the !! throws a
     * NullPointerException.
     */
    constructor(reminder: Reminder) : this(
        reminder.item!!._id!!,
        reminder
    )

    /**
     * FREETEXT gets the pen icon and PHOTO gets the camera icon, while DRUG and any other type get
     * the medicine icon.
     */
    @DrawableRes
    val iconRes: Int =
        if (reminder.item!!.itemType == Item.ItemType.FREETEXT) R.drawable.ic_pen
        else if (reminder.item!!.itemType == Item.ItemType.DRUG) R.drawable.ic_medicine
        else if (reminder.item!!.itemType == Item.ItemType.PHOTO) R.drawable.ic_camera
        else R.drawable.ic_medicine
}
