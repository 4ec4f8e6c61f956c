package norlator.mobile.wub.de.apothekeelixier.ui.start.tasks

import norlator.mobile.wub.de.apothekeelixier.splash.ScreenState
import io.reactivex.functions.Function
import java.util.Deque

class AppendStartupStepMapper(private val migrationState: MigrationStateHolder) : Function<Deque<ScreenState>, Deque<ScreenState>>{

    /**
     * Mutates and returns the same deque, appending exactly one tail step, Loading if onboarding has
     * not been shown yet, else Empty.
     */
    fun addStartupStep(steps: Deque<ScreenState>): Deque<ScreenState>{
        val state = if (!migrationState.onboardingManager.isShown()){
            ScreenState.Loading
        } else { ScreenState.Empty }
        steps.add(state)
        return steps
    }

    override fun apply(t: Deque<ScreenState>): Deque<ScreenState> {
        return addStartupStep(t)
    }
}
