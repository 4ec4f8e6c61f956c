/*
 * Chooses which screen-state deque the start flow receives. With a connection it asks
 * PharmacySetupCheck. If that is true, it uses MigrationState's fixed Idle-then-Done deque, and
 * otherwise the pharmacy-based deque from MigrationStateHolder. Offline, it skips the check and
 * goes straight to MigrationStateHolder.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.start.tasks

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainSingle0
import norlator.mobile.wub.de.apothekeelixier.splash.ScreenState
import norlator.mobile.wub.de.apothekeelixier.ui.commons.drugs.ConnectivityChecker
import io.reactivex.Single
import java.util.Deque
import javax.inject.Inject

class BuildSplashScreenQueUseCase @Inject constructor(
    private val isAppUniversalUseCase: ConnectivityChecker,
    private val isAvoStartFirstTimeUseCase: PharmacySetupCheck,
    private val splashAndHomeScreenQueUseCase: MigrationStateHolder,
    private val avoFirstTimeQueUseCase: MigrationState
) :
    IoMainSingle0<Deque<ScreenState>> {


    override fun unscheduledStream(): Single<Deque<ScreenState>> =
        when {
            // Connectivity is read once, when this method builds the stream, not when it is
            // subscribed.
            isAppUniversalUseCase.isConnected() ->
                isAvoStartFirstTimeUseCase
                    .unscheduledStream()
                    .flatMap { isAvoFirstStart ->
                        if (isAvoFirstStart) avoFirstTimeQueUseCase.unscheduledStream()
                        else splashAndHomeScreenQueUseCase.unscheduledStream()
                    }

            else -> splashAndHomeScreenQueUseCase.unscheduledStream()
        }


}
