/*
 * Tracks when to show a rating prompt using AppPreferences, keyed to a fixed version string. When
 * the stored version differs, migrate() records the new one, clears the never-show flag and
 * schedules a check 14 days out. isCheckDue turns true once that time has passed, unless
 * markCompleted() has set the flag.
 */
package norlator.mobile.wub.de.apothekeelixier.events.migration2

import norlator.mobile.wub.de.apothekeelixier.utils.AppPreferences
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneOffset
import javax.inject.Inject

class VersionMigration @Inject constructor(
    private val appPreferences: AppPreferences
) {

    fun migrate(): Unit {

        if (!isAppVersionHandled) {
            appPreferences.ratingVersion = CURRENT_APP_VERSION
            appPreferences.isRatingNeverShow = false
            scheduleNextCheck()
        }
    }

    fun markCompleted(): Unit {
        appPreferences.isRatingNeverShow = true
    }

    fun scheduleNextCheck(): Unit {

        // Stored as UTC epoch seconds, so isCheckDue must read it back with the same offset.
        appPreferences.ratingShowDate = LocalDateTime.now(ZoneOffset.UTC)
            .plusDays(RATING_CHECK_INTERVAL)
            .toEpochSecond(ZoneOffset.UTC)
    }

    val isCheckDue: Boolean
        get() = LocalDateTime.ofEpochSecond(
            appPreferences.ratingShowDate, 0, ZoneOffset.UTC
        ).isBefore(LocalDateTime.now(ZoneOffset.UTC)) &&
                !appPreferences.isRatingNeverShow

    private val isAppVersionHandled: Boolean
        get() = appPreferences.ratingVersion == CURRENT_APP_VERSION

    sealed class MigrationStatus {
        object Pending : MigrationStatus()
        object Completed : MigrationStatus()
        object Idle : MigrationStatus()
    }

    companion object {

        private const val CURRENT_APP_VERSION: String = "8.6"

        private const val RATING_CHECK_INTERVAL: Long = 14L
    }
}
