package norlator.mobile.wub.de.apothekeelixier.modules.security.business

import android.content.DialogInterface
import androidx.appcompat.app.AppCompatActivity
import norlator.mobile.wub.de.apothekeelixier.events.security.storage.SecurityPreferences
import norlator.mobile.wub.de.apothekeelixier.modules.security.business.touch.TouchSecurityController
import norlator.mobile.wub.de.apothekeelixier.modules.security.business.touch.TouchSecurityController.TouchStatus
import norlator.mobile.wub.de.apothekeelixier.modules.security.domain.SecurityResult
import norlator.mobile.wub.de.apothekeelixier.persistence.BackupManager
import norlator.mobile.wub.de.apothekeelixier.ui.start.StartActivity
import norlator.mobile.wub.de.apothekeelixier.utils.AppLog
import norlator.mobile.wub.de.apothekeelixier.utils.dialog.styledAlertDialogBuilder
import io.reactivex.Observable
import io.reactivex.disposables.Disposables
import io.reactivex.processors.PublishProcessor
import mobile.wub.de.StBartholomaeusApotheke.R

/**
 * Abstract super class to implement various types of app security. Defines the authorization mechanism and
 * how to handle various type of authorization results
 *
 */
abstract class SecurityStrategy : SecurityStrategyResultListener {

    /**
     * Set through initialize(); reading before that throws UninitializedPropertyAccessException.
     */
    lateinit var mSecurityPersistence: SecurityPreferences
    lateinit var mBackuper: BackupManager
    lateinit var mTouchManager: TouchSecurityController

    /**
     * A fresh processor for each authenticate() call. releaseFragment() completes it and sets it back to
     * null.
     */
    private var resultSubject: PublishProcessor<SecurityResult>? = null

    private var authDisposable = Disposables.empty()

    private var dialogDisposable = Disposables.empty()

    private var activity: AppCompatActivity? = null

    /**
     * Returns whether the given input is the correct PIN
     */
    protected abstract fun matchesStoredSecret(input: String): Boolean

    abstract fun saveSecret(input: String)

    protected abstract fun showFragment()

    /**
     * Called with the number of remaining attempts after a wrong PIN
     */
    protected abstract fun onAttemptsUpdated(attempts: Int)

    private fun showErrorDialog(errorMessage: String?) {
        // Only one error dialog is tracked at a time. The previous one is dismissed first.
        dialogDisposable.dispose()
        val errorDialog = activity!!.styledAlertDialogBuilder()
            .setMessage(errorMessage)
            .setPositiveButton(R.string.ok_label, DialogInterface.OnClickListener { dialog, which ->
                showFragment()
                dialog.dismiss()
            })
            .show()

        // Keeping dismiss in a Disposable lets releaseFragment() close an open dialog.
        dialogDisposable = Disposables.fromAction(errorDialog::dismiss)
    }

    private fun handleResult(result: SecurityResult) {
        when (result) {
            SecurityResult.AUTH_OK -> onAuthSuccess()
            // Uses !!, so this needs a live processor from authenticate() that releaseFragment() has not
            // yet cleared.
            SecurityResult.AUTH_ABORT -> resultSubject!!.onNext(SecurityResult.AUTH_ABORT)
            SecurityResult.AUTH_CANCEL -> showFragment()

            else -> {
            }
        }
    }

    /**
     * When a strategy returns successful results, we both forward the result as well as reset the attempts counter
     */
    protected open fun onAuthSuccess() {
        // Emits before releaseFragment() completes and clears the processor, so subscribers get AUTH_OK
        // and then completion.
        resultSubject!!.onNext(SecurityResult.AUTH_OK)
        // Resets the counter to MAX_ATTEMPTS (10) after any success.
        mSecurityPersistence.setPinAttemptCount(MAX_ATTEMPTS)
        releaseFragment()
    }

    protected fun initialize(
        securityPersistence: SecurityPreferences,
        backuper: BackupManager,
        touchManager: TouchSecurityController
    ) {
        this.mSecurityPersistence = securityPersistence
        this.mBackuper = backuper
        this.mTouchManager = touchManager
    }

    private fun authenticateWithTouch() {
        // Drops any earlier touch subscription so only one prompt feeds handleResult.
        authDisposable.dispose()
        // If touch completes without emitting, AUTH_ABORT is forwarded.
        var result = SecurityResult.AUTH_ABORT
        authDisposable = mTouchManager.authenticate(activity!!).subscribe(
            { result = it },
            { showErrorDialog(it.message) },
            {
                AppLog.verbose("Touch ID check completes with result= $result")
                handleResult(result)
            }
        )
    }

    /**
     * Initializes Touch and authenticates with it if it is available, otherwise
     * [showFragment] is invoked.
     *
     *  @return An [Observable], which will emit the authentication results
     */
    open fun authenticate(context: AppCompatActivity): Observable<SecurityResult> {
        AppLog.warn("authenticate triggered")
        this.activity = context
        resultSubject = PublishProcessor.create()
        return mTouchManager.initializeTouch(context)
            .switchMap {
                // The status is read only after initializeTouch emits.
                if (mTouchManager.getFingerprintStatus() == TouchStatus.INITIALIZED)
                    authenticateWithTouch() else {
                    showFragment()
                }
                return@switchMap resultSubject!!.toObservable()
            }
    }

    /**
     * Terminates the auth
     */
    open fun cancelAuthenticate() {
        AppLog.warn("cancelAuthenticate triggered")
        releaseFragment()
    }

    protected open fun releaseFragment() {
        // releaseFragment() may run more than once, e.g. onAuthSuccess() and then cancelAuthenticate().
        // This guard avoids completing twice or dereferencing null.
        if (resultSubject != null && !resultSubject!!.hasComplete()) {
            resultSubject!!.onComplete()
        }

        authDisposable.dispose()
        dialogDisposable.dispose()

        activity = null
        resultSubject = null
    }

    /**
     * Disables the Touch setup prompt and ends the authentication
     */
    open fun dismissTouchPrompt() {
        mSecurityPersistence.setShowTouchSetupPrompt(false)
        releaseFragment()
    }

    /**
     * Called on the outgoing strategy when another type is chosen: its stored secret is removed.
     */
    open fun deactivate() {
        clearStoredSecret()
    }

    /**
     * Subclasses remove their own secret first; the shared attempt counter starts over.
     */
    open fun clearStoredSecret() {
        mSecurityPersistence.setPinAttemptCount(MAX_ATTEMPTS)
    }

    protected fun getResultProcessor(): PublishProcessor<SecurityResult>? {
        return resultSubject
    }

    protected fun getHostActivity(): AppCompatActivity? {
        return activity
    }

    companion object DEFAULT {

        /**
         * MAX_ATTEMPTS reads this var on each access.
         */
        var pinAttemptCount = 10

        val MAX_ATTEMPTS: Int
            get() = pinAttemptCount
    }

    /**
     * Primitive counting of failed authentication attempts.
     */
    override fun onResult(pin: String) {

        if (matchesStoredSecret(pin)) {

            AppLog.verbose("onResult - correct!")

            onAuthSuccess()

        } else {

            // There is no lower bound here. A stored 10 becomes 9 after one wrong PIN, and 1
            // becomes 0. onAttemptsUpdated receives the new value.
            val currentAttemptCount = mSecurityPersistence.getPinAttemptCount()

            val updatedAttempts = currentAttemptCount - 1

            AppLog.verbose("onResult - wrong, attempts left= $updatedAttempts")

            mSecurityPersistence.setPinAttemptCount(updatedAttempts)

            onAttemptsUpdated(updatedAttempts)
        }
    }

   override fun onReset() {
        mBackuper.resetApplication()
        // The app is reset first. Navigation happens only if an activity is still held.
        activity?.let { StartActivity.start(it) }
    }

    override fun onCancel() {
        // AUTH_CANCEL is emitted before cancelAuthenticate() completes the processor. It requires
        // an active authenticate().
        resultSubject!!.onNext(SecurityResult.AUTH_CANCEL)
        cancelAuthenticate()
    }
}
