/*
 * Completion callback that writes one debug log line reporting that reminder notifications were
 * rescheduled.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.planner.business

import norlator.mobile.wub.de.apothekeelixier.utils.AppLog
import io.reactivex.functions.Action

internal object RescheduleLogAction : Action {
    override fun run() {
        AppLog.debug("Calendar notifications rescheduled")
    }
}
