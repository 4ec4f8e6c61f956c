/*
 * Maps whether a rating check is due, combined with the device type, to a
 * VersionMigration.MigrationStatus value used as the prompt style. Both dependencies are injected
 * through the constructor.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.rating.style

import norlator.mobile.wub.de.apothekeelixier.events.migration2.VersionMigration
import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType
import javax.inject.Inject

class RatingStyleResolver @Inject constructor(
    private val ratingManager: VersionMigration,
    private val deviceType: DeviceType
) {

    // Picks the rating prompt variant for the device, or none when no check is due.
    fun selectStyle(): VersionMigration.MigrationStatus {
        // The tablet branch is tested first, so a device reporting both isTablet and isPhone gets
        // Pending. A due check on a device that is neither gets Idle, the same as when no check is
        // due.
        return when {
            ratingManager.isCheckDue && deviceType.isTablet -> VersionMigration.MigrationStatus.Pending
            ratingManager.isCheckDue && deviceType.isPhone -> VersionMigration.MigrationStatus.Completed
            else -> VersionMigration.MigrationStatus.Idle
        }
    }
}
