package norlator.mobile.wub.de.apothekeelixier.events.migration2

import norlator.mobile.wub.de.apothekeelixier.utils.AppPreferences
import g.c.a.h
import g.c.a.o

class VersionMigration(
    private val appPreferences: AppPreferences
) {

    fun migrate(): Unit {

        // Runs once per stored version: when it differs from CURRENT_APP_VERSION, the rating
        // prompt is enabled again and rescheduled.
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

        appPreferences.ratingShowDate = h.b(o.g_4)
            .a(RATING_CHECK_INTERVAL)
            .a(o.g_4)
    }

    /**
     * Also false once markCompleted has set the never-show flag.
     */
    val isCheckDue: Boolean
        get() = h.a(
            appPreferences.ratingShowDate, 0, o.g_4
        ).c(h.b(o.g_4)) &&
                !appPreferences.isRatingNeverShow

    private val isAppVersionHandled: Boolean
        get() = appPreferences.ratingVersion == CURRENT_APP_VERSION

    sealed class MigrationStatus {
        object Pending : MigrationStatus()
        object Completed : MigrationStatus()
        object Idle : MigrationStatus()
    }

    companion object {

        /**
         * Changing this value resets the rating state on the next migrate call.
         */
        private const val CURRENT_APP_VERSION: String = "8.6"

        private const val RATING_CHECK_INTERVAL: Long = 14L
    }
}
