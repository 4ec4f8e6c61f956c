/*
 * Supplies the old database deletion stream to IoMainCompletable0 through unscheduledStream,
 * adding no logic or schedulers of its own.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.start.tasks

import norlator.mobile.wub.de.apothekeelixier.avo.migration.AvoDataMigrator
import norlator.mobile.wub.de.apothekeelixier.commons.IoMainCompletable0
import io.reactivex.Completable
import javax.inject.Inject

class AvoMigrationTask @Inject constructor(
    private val avoMigrationManager: AvoDataMigrator
):IoMainCompletable0 {

    override fun unscheduledStream(): Completable {
        return avoMigrationManager.deleteOldAvoDb()
    }
}
