/*
 * Returns the data migrator's migration from the old store as a Completable, with no schedulers or
 * error handling added here.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.start.tasks

import norlator.mobile.wub.de.apothekeelixier.avo.migration.AvoDataMigrator
import io.reactivex.Completable
import javax.inject.Inject

class AvoMigrationStarter @Inject constructor(
    private val avoMigrationManager: AvoDataMigrator
) {
    fun run(): Completable{
        return avoMigrationManager.migrateFromOldAvo()
    }
}
