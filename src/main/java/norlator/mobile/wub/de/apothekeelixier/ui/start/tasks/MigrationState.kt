package norlator.mobile.wub.de.apothekeelixier.ui.start.tasks

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainSingle0
import norlator.mobile.wub.de.apothekeelixier.splash.ScreenState
import io.reactivex.Single
import java.util.Deque
import java.util.LinkedList
import javax.inject.Inject

class MigrationState @Inject constructor() :
    IoMainSingle0<Deque<ScreenState>> {


    /**
     * Creates a new deque per subscription, Idle then Done (which opens the pharmacy search), so
     * callers may pop from it freely.
     */
    override fun unscheduledStream(): Single<Deque<ScreenState>> =
        Single.fromCallable {
            LinkedList<ScreenState>(
                listOf(ScreenState.Idle, ScreenState.Done)
            )
        }

}
