/*
 * Moves data out of an old AvO database through an injected AvoDbMigrator, wrapping its blocking
 * calls in RxJava Completables. Callers can check hasData, then subscribe to migrateFromOldAvo,
 * which deletes the old database only after it has run both migrations.
 */
package norlator.mobile.wub.de.apothekeelixier.avo.migration

import norlator.mobile.wub.de.apothekeelixier.commons.logd
import norlator.mobile.wub.de.apothekeelixier.utils.AppLog
import io.reactivex.Completable
import javax.inject.Inject

class AvoDataMigrator @Inject constructor(private val avoMigrationRepo: AvoDbMigrator) {

    /**
     * Queries the repository on every access; the value is not cached.
     */
    val hasData: Boolean
        get() = avoMigrationRepo.isOldAvoDbPresent

    fun migrateFromOldAvo(): Completable {

        logd("Migration the from old AvO database started")
        // Clear previously migrated data, then migrate interactions and drugs; the old db is deleted only if both succeed
        return Completable.fromCallable { revertDataMigration() }
                .andThen(avoMigrationRepo.migrateInteractions())
                .flatMapCompletable { interactionsMigrated ->
                    avoMigrationRepo.migrateDrugs().flatMapCompletable { drugsMigrated ->
                        if (interactionsMigrated && drugsMigrated) {
                            deleteOldAvoDb()
                        } else {
                            // For example, interactions true and drugs false ends the chain with
                            // this error and keeps the old database.
                            Completable.error(Throwable("Could not migrate the data!\nInteractions Migrated=$interactionsMigrated\nDrugsMigrated=$drugsMigrated"))
                        }
                    }
                }
    }

    fun deleteOldAvoDb(): Completable {
        // fromCallable defers the deletion until the Completable is subscribed.
        return Completable.fromCallable { deleteOldAvODb() }
    }

    private fun deleteOldAvODb() {
        AppLog.verbose("deleting old db!!")
        avoMigrationRepo.deleteOldAvoDb()
    }

    private fun revertDataMigration() {
        AppLog.verbose("revertAvoDataMigration!")
        avoMigrationRepo.clearMigratedData()
    }
}
