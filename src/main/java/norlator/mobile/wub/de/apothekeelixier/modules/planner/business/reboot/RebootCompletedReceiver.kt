package norlator.mobile.wub.de.apothekeelixier.modules.planner.business.reboot

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * AlarmManager drops every alarm on reboot, so the reminder alarms are set again once the device
 * has booted.
 */
class RebootCompletedReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == Intent.ACTION_BOOT_COMPLETED) {
            ReminderNotificationService.enqueueWork(context, intent)
        }
    }
}
