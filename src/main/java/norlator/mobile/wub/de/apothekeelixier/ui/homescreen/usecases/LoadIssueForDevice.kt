/*
 * Emits the number of new issues as a Long by passing true to the issue synchronizer's count; it
 * adds no work of its own.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.homescreen.usecases

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainSingle0
import norlator.mobile.wub.de.apothekeelixier.issues.repository.IssueSynchronizer
import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType
import io.reactivex.Single
import javax.inject.Inject

class LoadIssueForDevice @Inject constructor(
        private val issueManager: IssueSynchronizer,
        private val deviceType: DeviceType
) : IoMainSingle0<Long> {
    /**
     * Counts new issues; phones and tablets both refresh the issue list.
     */
    override fun unscheduledStream(): Single<Long> =
            issueManager.countNewIssues(true)
}
