/*
 * Completion callback for the rescheduling service that writes one verbose log line when
 * scheduleReminders finishes.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.planner.business.reboot

import norlator.mobile.wub.de.apothekeelixier.utils.AppLog
import io.reactivex.functions.Action

internal object RebootCompletedLogAction : Action {
    override fun run() {
        AppLog.verbose("Completed reminder rescheduling on BOOT_COMPLETED event")
    }
}
