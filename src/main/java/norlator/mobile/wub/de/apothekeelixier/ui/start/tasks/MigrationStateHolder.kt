/*
 * Builds the start-flow deque from the current pharmacy. It loads the pharmacy, maps it through
 * SplashScreenMapper and AppendStartupStepMapper, and then puts Failed at the head when
 * DataMigrationNeededCheck reports true. Any error replaces the whole result with a single-entry
 * deque: Cancelled for a WrappedException, Dismissed otherwise.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.start.tasks

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainSingle0
import norlator.mobile.wub.de.apothekeelixier.commons.observableIoMain
import norlator.mobile.wub.de.apothekeelixier.modules.onboarding.OnboardingManager
import norlator.mobile.wub.de.apothekeelixier.splash.ScreenState
import norlator.mobile.wub.de.apothekeelixier.utils.WrappedException
import io.reactivex.Single
import java.util.Deque
import java.util.LinkedList
import javax.inject.Inject

class MigrationStateHolder @Inject constructor(
    private val getCurrentPharmacyUseCase: PharmacyDetailsLoader,
    private val isAvoMigrationNeededUseCase: DataMigrationNeededCheck,
    val onboardingManager: OnboardingManager
) :
    IoMainSingle0<Deque<ScreenState>> {

    /**
     * AppendStartupStepMapper receives this holder itself, not just the mapped value.
     */
    override fun unscheduledStream(): Single<Deque<ScreenState>> =

        getCurrentPharmacyUseCase
            .run { load() }
            .observableIoMain()
            .map(SplashScreenMapper)
            .map(AppendStartupStepMapper(this))
            .flatMap { listSoFar ->
                isAvoMigrationNeededUseCase
                    .unscheduledStream()
                    .map { needsMigration ->
                        listSoFar.apply { if (needsMigration) addFirst(ScreenState.Failed) }
                    }
            }
            .onErrorReturn { if (it is WrappedException) LinkedList<ScreenState>(listOf(ScreenState.Cancelled)) else LinkedList<ScreenState>(listOf(ScreenState.Dismissed)) }


}
