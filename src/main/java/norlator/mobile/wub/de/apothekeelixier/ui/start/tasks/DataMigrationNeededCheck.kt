/*
 * Reports, as a Boolean Single, whether the old data store still holds data.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.start.tasks

import norlator.mobile.wub.de.apothekeelixier.avo.migration.AvoDataMigrator
import norlator.mobile.wub.de.apothekeelixier.commons.IoMainSingle0
import io.reactivex.Single
import javax.inject.Inject

class DataMigrationNeededCheck @Inject constructor(
    private val avoMigrationManager: AvoDataMigrator
) : IoMainSingle0<Boolean> {

    override fun unscheduledStream(): Single<Boolean> {
        // fromCallable defers reading hasData until subscription, so the value reflects the state
        // at run time, not at construction.
        return Single.fromCallable { avoMigrationManager.hasData }
    }
}
