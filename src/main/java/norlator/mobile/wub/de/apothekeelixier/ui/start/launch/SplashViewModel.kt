/*
 * Runs the splash sequence as a queue of ScreenState steps. loadSplashQue fills the queue and
 * starts processing, and processNextStep pops one state, starts work for Idle or PharmacySplash,
 * and publishes it. When that work completes it calls processNextStep again, so automatic steps
 * chain themselves. Any other state waits for onProceed, ignoreAvoData or resetPharmacy. Each task
 * keeps its own Disposable, which is replaced on every start.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.start.launch

import androidx.lifecycle.ViewModel
import norlator.mobile.wub.de.apothekeelixier.splash.ScreenState
import norlator.mobile.wub.de.apothekeelixier.ui.commons.SingleLiveEvent
import norlator.mobile.wub.de.apothekeelixier.ui.start.tasks.AvoMigrationTask
import norlator.mobile.wub.de.apothekeelixier.ui.start.tasks.BuildSplashScreenQueUseCase
import norlator.mobile.wub.de.apothekeelixier.ui.start.tasks.ChangeAppPharmacyTask
import norlator.mobile.wub.de.apothekeelixier.ui.start.tasks.ForceDbUpdateDelayedTask
import norlator.mobile.wub.de.apothekeelixier.ui.start.tasks.MigrateAndLoadStyleTask
import norlator.mobile.wub.de.apothekeelixier.utils.errors.ErrorReport
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import java.util.Deque
import java.util.LinkedList
import javax.inject.Inject

class SplashViewModel @Inject constructor (
    private val ignoreAvoDataUseCase: AvoMigrationTask,
    private val resetPharmacyDetailsForChangeUseCase: ChangeAppPharmacyTask,
    private val buildSplashScreenQueUseCase: BuildSplashScreenQueUseCase,
    private val oneTimeInitWorkUseCase: ForceDbUpdateDelayedTask,
    private val pharmacyInitWorkUseCase: MigrateAndLoadStyleTask
) : ViewModel() {

    /**
     * Starting from Disposables.empty() lets the first dispose() call run without a null check.
     */
    private var oneTimeInitSubscription : Disposable = Disposables.empty()
    private var pharmacyInitSubscription : Disposable = Disposables.empty()
    private var ignoreAvoDataSubscription : Disposable = Disposables.empty()
    private var splashQueSubscription : Disposable = Disposables.empty()
    private var resetPharmacySubscription : Disposable = Disposables.empty()

    /**
     * loadSplashQue replaces this queue as a whole, and processNextStep consumes it from the
     * front.
     */
    private var splashQue : Deque<ScreenState> = LinkedList<ScreenState>()

    val splashScreenEvents = SingleLiveEvent<ScreenState>()

    private fun startOneTimeInit() {
        // Disposing first drops an earlier run, so its completion can't advance the queue a second
        // time.
        oneTimeInitSubscription.dispose()
        oneTimeInitWorkUseCase.start().subscribe(
            {
                // On error this is not reached, so the sequence stops at the current step.
                processNextStep()
            },
            ErrorReport("Could not do one time init"){
                it.printStackTrace()
            }
        ).also {
            oneTimeInitSubscription = it
        }
    }

    private fun startPharmacyInit() {
        pharmacyInitSubscription.dispose()
        pharmacyInitWorkUseCase.start().subscribe(
            {
                processNextStep()
            },
            ErrorReport("Could not process per pharmacy data"){
                it.printStackTrace()
            }
        ).also {
            pharmacyInitSubscription = it
        }
    }

    // Takes the next splash step from the queue, starts its work and publishes it
    private fun processNextStep(){
        // An empty queue, before loading or after the last step, makes this call do nothing.
        if(splashQue.isNotEmpty()){
            val next = splashQue.pop()
            // Only these two states start work here; any other state is just published and waits
            // for a call from the screen.
            when (next){
                is ScreenState.Idle -> startOneTimeInit()
                is ScreenState.PharmacySplash -> startPharmacyInit()
                else -> Unit
            }
            splashScreenEvents.setValue(next)
        }
    }

    /**
     * Releases all five subscriptions, so no callback runs after the ViewModel is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        pharmacyInitSubscription.dispose()
        ignoreAvoDataSubscription.dispose()
        resetPharmacySubscription.dispose()
        oneTimeInitSubscription.dispose()
        splashQueSubscription.dispose()
    }

    fun loadSplashQue(){
        splashQueSubscription.dispose()
        buildSplashScreenQueUseCase.start()
            .subscribe(
                {
                    // The new deque replaces any old one, so steps that were never popped are
                    // discarded.
                    splashQue = it
                    processNextStep()
                },
                ErrorReport("Could not generate splash que"){
                    it.printStackTrace()
                }
            ).also {
                splashQueSubscription = it
            }
    }

    fun resetPharmacy(){
        resetPharmacySubscription.dispose()
        resetPharmacyDetailsForChangeUseCase.start()
            .subscribe(
                {
                    // After the reset, the queue is rebuilt from scratch instead of being
                    // continued.
                    loadSplashQue()
                },
                ErrorReport("Could not reset app pharmacy")
            ).also {
                resetPharmacySubscription = it
            }
    }

    fun ignoreAvoData(){
        ignoreAvoDataSubscription.dispose()
        ignoreAvoDataUseCase.start().subscribe(
            {
                processNextStep()
            },
            ErrorReport("Could not ignore avo data migration"){
                it.printStackTrace()
            }
        ).also {
            ignoreAvoDataSubscription = it
        }
    }

    /**
     * Advances past a step that does no work of its own.
     */
    fun onProceed(){
        processNextStep()
    }
}
