/*
 * Wraps the database helper's version check in a Completable so the startup flow can run it as a
 * task.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.start.tasks

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainCompletable0
import norlator.mobile.wub.de.apothekeelixier.persistence.AppDatabaseHelper
import io.reactivex.Completable
import javax.inject.Inject

class ForceDbUpdateTask @Inject constructor(
    private var drugDatabaseOpenHelper: AppDatabaseHelper
):IoMainCompletable0 {

    override fun unscheduledStream(): Completable {
        // fromCallable delays checkVersion until subscription and turns any exception it throws
        // into onError.
        return Completable.fromCallable {  drugDatabaseOpenHelper.checkVersion()}
    }
}
