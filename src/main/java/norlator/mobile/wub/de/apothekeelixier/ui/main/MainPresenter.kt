/*
 * Holds main-screen state as a ViewModel and hands the activity one dialog at a time through the
 * dialogs event. Resuming the screen reloads the current pharmacy. Subscribing to that load also
 * starts the onboarding listener. A successful load publishes pharmacyDetails and then fetches a
 * fresh dialog queue from MainMessagesUseCase. Each dialog callback from the activity, and each
 * onboarding emission, pops the next queued entry, or emits MagazineResult.Failed once the queue
 * is empty. All subscriptions are registered with one composite that onCleared disposes.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.main

import android.app.Activity

import androidx.lifecycle.ViewModel

import norlator.mobile.wub.de.apothekeelixier.commons.registerDisposable
import norlator.mobile.wub.de.apothekeelixier.commons.singleIoMain
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacyDetails
import norlator.mobile.wub.de.apothekeelixier.modules.security.business.SecurityManager
import norlator.mobile.wub.de.apothekeelixier.ui.commons.SingleLiveEvent
import norlator.mobile.wub.de.apothekeelixier.utils.AppPreferences
import norlator.mobile.wub.de.apothekeelixier.utils.errors.ErrorReport
import norlator.mobile.wub.de.apothekeelixier.events2.MagazineResult
import norlator.mobile.wub.de.apothekeelixier.tracking.TrackingController
import norlator.mobile.wub.de.apothekeelixier.ui.main.dialogs.MainMessagesUseCase
import norlator.mobile.wub.de.apothekeelixier.ui.main.dialogs.OnboardingStatusUseCase
import norlator.mobile.wub.de.apothekeelixier.ui.start.tasks.PharmacyDetailsLoader

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

import java.util.Deque
import java.util.LinkedList
import javax.inject.Inject

class MainPresenter @Inject constructor(private val appPreferences: AppPreferences,
                    private val trackingManager: TrackingController,
                    private val securityManager: SecurityManager,
                    private val getCurrentPharmacyUseCase: PharmacyDetailsLoader,
                    private val createMainScreenDialogsQueUseCase: MainMessagesUseCase,
                    private val listenToOnboardingShowUseCase: OnboardingStatusUseCase): ViewModel() {

    private val disposables = CompositeDisposable()
    val pharmacyDetails = SingleLiveEvent<PharmacyDetails>()
    val dialogs = SingleLiveEvent<MagazineResult>()
    /**
     * Replaced as a whole by loadDialogs rather than merged. It starts empty, so asking for a
     * dialog before the first load emits MagazineResult.Failed.
     */
    private var dialogQueue: Deque<MagazineResult> = LinkedList()

    /**
     * Both start out already disposed, so the first dispose call in loadPharmacy or
     * listenToOnboarding does nothing. Each holds only its latest subscription, so a reload
     * cancels the earlier one.
     */
    private var pharmacyDisposable: Disposable = Disposables.disposed()
    private var onboardingDisposable: Disposable = Disposables.disposed()

    /**
     * Turns tracking on for the given activity, then asks for a dialog. On a fresh presenter the
     * queue is still empty, so this emits MagazineResult.Failed.
     */
    fun attachActivity(activity: Activity) {
        trackingManager.setTrackingEnabled(true, activity)
        showInitialDialog()
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    /**
     * Every resume restarts the pharmacy load, and a successful load rebuilds the dialog queue.
     */
    fun onScreenResumed() {
        trackingManager.updateTrackerListener(false)
        loadPharmacy()
    }

    private fun showInitialDialog() {
        trackingManager.acknowledgeOptIn()
        showNextDialog()
    }

    private fun loadDialogs() {
        val disposable = createMainScreenDialogsQueUseCase
            .start()
            .subscribe(
                { dialogsQue ->
                    this.dialogQueue =  dialogsQue
                    showNextDialog()
                },
                ErrorReport("Could not process dialogsque")
            )

        disposable.registerDisposable(disposables)
    }

    fun onDialogDismissed() {
        showNextDialog()
    }

    fun onDialogAccepted() {
        showNextDialog()
    }

    fun onRestart() {
        showInitialDialog()
    }

    fun onDialogClosed() {
        showNextDialog()
    }

    fun onPreorderSkipped() {
        // Clears the flag that PreferencesDialogSingle checks, so queues built after this leave
        // out the reminders dialog.
        appPreferences.isUserInformedAboutRemindersUpdate = false
        showNextDialog()
    }

    fun onSecurityDismissed() {
        // Locks the security manager before moving on to the next queued dialog.
        securityManager.lock()
        showNextDialog()
    }

    private fun loadPharmacy() {
        //Dispose earlier disposable
        pharmacyDisposable.dispose()
        // The onboarding listener is started when this load is subscribed, before its result
        // arrives, and it is restarted on every reload.
        val disposable = getCurrentPharmacyUseCase
            .load()
            .doOnSubscribe { listenToOnboarding() }
            .singleIoMain()
            .subscribe(
                { pharmacy ->
                    pharmacyDetails.value = pharmacy
                    // Runs only on success, so a failed pharmacy load leaves the previous queue in
                    // place.
                    loadDialogs()
                },
                ErrorReport("Could not load current pharmacy")
            )

        disposable.registerDisposable(disposables)
        pharmacyDisposable = disposable
    }

    private fun listenToOnboarding() {
        onboardingDisposable.dispose()
        val disposable = listenToOnboardingShowUseCase
            .start()
            .subscribe(
                { showNextDialog() },
                ErrorReport("Error while listening to onboarding changes")
            )

        disposable.registerDisposable(disposables)
        onboardingDisposable = disposable
    }

    private fun showNextDialog() {
        // The emptiness check keeps pop from throwing NoSuchElementException on an empty
        // LinkedList.
        if(dialogQueue.isNotEmpty()) {
            dialogs.value = dialogQueue.pop()

        } else {
            dialogs.value = MagazineResult.Failed
        }
    }
}
