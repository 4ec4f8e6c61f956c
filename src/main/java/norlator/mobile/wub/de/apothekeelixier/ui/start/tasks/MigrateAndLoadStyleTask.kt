/*
 * Builds a startup sequence in order: load the home screen style and drop its items, run the user
 * data migration, then run DelayOptions with the start time.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.start.tasks

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainCompletable0
import norlator.mobile.wub.de.apothekeelixier.commons.flowableIoMain
import norlator.mobile.wub.de.apothekeelixier.ui.start.launch.MigrationCompletable
import io.reactivex.Completable
import javax.inject.Inject

class MigrateAndLoadStyleTask @Inject constructor(
    private val getLatestHomeScreenStyleUseCase:LatestHomeScreenStyleLoader,
    private val migrateUserDataIfNeededUseCase: MigrationCompletable
):IoMainCompletable0 {

    override fun unscheduledStream(): Completable {
        val startTime = System.currentTimeMillis()
        // ignoreElements waits for the style stream to complete before the migration starts; if it
        // never completes the later steps never run, and an error skips them.
        return getLatestHomeScreenStyleUseCase.load().flowableIoMain()
                        .ignoreElements()
                .andThen(migrateUserDataIfNeededUseCase.unscheduledStream())
                .andThen(DelayOptions().unscheduledStream(startTime))
    }
}
