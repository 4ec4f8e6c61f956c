/*
 * Reports whether fingerprint login is possible and runs it through a dialog, with the controller
 * acting as that dialog's listener. authenticate stores the host activity, creates a new processor
 * and shows or reattaches the dialog. It returns an Observable that emits AUTH_OK or AUTH_CANCEL
 * and then completes, or that fails with the platform's error text. Failed scans go back to the
 * dialog's counter, and reaching the limit is reported as a cancel. initializeTouch asks once
 * whether to open the system security settings when a sensor exists but no fingerprint is
 * enrolled. cleanup runs on every ending and on disposal, and clears the references so that later
 * events are ignored.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.security.business.touch

import android.content.Intent
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import norlator.mobile.wub.de.apothekeelixier.events.security.storage.SecurityPreferences
import norlator.mobile.wub.de.apothekeelixier.modules.security.domain.SecurityResult
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseActivity
import norlator.mobile.wub.de.apothekeelixier.utils.dialog.styledAlertDialogBuilder
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import javax.inject.Inject
import mobile.wub.de.StBartholomaeusApotheke.R

/**
 * Controller for fingerprint authentication
 */
class TouchSecurityController @Inject constructor() : TouchResultListener {

    /**
     * INITIALIZED requires both a sensor and at least one enrolled fingerprint; NOT_SUPPORTED
     * means there is no sensor.
     */
    enum class TouchStatus{
        INITIALIZED,
        NOT_INITIALIZED,
        NOT_SUPPORTED
    }

    @Inject
    lateinit var mFingerprintManager : FingerprintManagerCompat

    @Inject
    lateinit var mSecurityPersistence: SecurityPreferences

    private var dialogFragment : TouchEnterDialogFragment? = null

    /**
     * Created anew on each call; events emitted before a subscriber subscribes are not replayed.
     */
    private var resultSubject : io.reactivex.processors.PublishProcessor<SecurityResult>? = null
    private var initResultSubject : io.reactivex.processors.PublishProcessor<Boolean>? = null

    private var hostActivity : AppCompatActivity? = null

    /**
     * Starts empty so the first dispose in showInitPrompt is harmless; later it dismisses the init
     * prompt.
     */
    private var dismissDisposable : Disposable  = Disposables.empty()

    /**
     * Example: with a sensor, no fingerprints and the flag false, this gives true; once the user
     * has answered the prompt, the flag is true and it gives false.
     */
    private fun needsInitialization() : Boolean {
        return  getFingerprintStatus() == TouchStatus.NOT_INITIALIZED &&
                !mSecurityPersistence.isShowTouchSetupPrompt
    }

    fun getFingerprintStatus() : TouchStatus {
        // b(): fingerprint hardware present
        if (!mFingerprintManager.isHardwareDetected) {
            return TouchStatus.NOT_SUPPORTED
        }

        // a(): fingerprints enrolled
        if (!mFingerprintManager.hasEnrolledFingerprints()) {
            return TouchStatus.NOT_INITIALIZED
        }

        return TouchStatus.INITIALIZED
    }

    fun authenticate(context: AppCompatActivity) : Observable<SecurityResult> {
        // Must be set before showTouchDialog, which reads its fragment manager.
        hostActivity = context
        resultSubject = io.reactivex.processors.PublishProcessor.create()
        showTouchDialog()
        return resultSubject!!
                .toObservable()
                .doOnDispose {
                    // When the subscriber disposes, the scan is cancelled and the dialog closed.
                    cleanup()
                }
    }

    fun initializeTouch(context: AppCompatActivity) : Observable<Boolean> {
        if( needsInitialization()) {
            initResultSubject = io.reactivex.processors.PublishProcessor.create()
            showInitPrompt(context)
            return initResultSubject!!
                    .toObservable()
                    .doOnDispose {
                        cleanup()
                    }
        } else {
            // Emits true at once when no prompt is needed, which includes the NOT_SUPPORTED and
            // INITIALIZED cases.
            return Observable.just<Boolean>(true)
        }
    }

    override fun onTouchCancel() {
        resultSubject?.onNext(SecurityResult.AUTH_CANCEL)
        cleanup()
    }

    override fun onTouchError(message: String) {
        // An error ends the stream; cleanup then skips onComplete's emission because the processor
        // has already terminated.
        resultSubject?.onError(Exception(message))
        cleanup()
    }

    override fun onTouchLimitExceeded() {
        // Subscribers cannot tell an exhausted attempt limit from a user cancel; both receive
        // AUTH_CANCEL.
        onTouchCancel()
    }

    override fun onTouchResult(isSuccess: Boolean) {
        if(isSuccess) {
            resultSubject?.onNext(SecurityResult.AUTH_OK)
            cleanup()
        } else {
            // A failed scan does not end the stream; the dialog counts down and, at zero, calls
            // onTouchLimitExceeded.
            dialogFragment?.handleFailedAttempt()
        }
    }

    private fun cleanup() {
        resultSubject?.apply {
            // Guards against completing twice, since success and cancel paths call onNext and then
            // cleanup.
            if (!hasComplete()) {
                onComplete()
            }
        }
        if(!dismissDisposable.isDisposed) {
            dismissDisposable.dispose()
        }
        dialogFragment?.apply {
            // The scan is cancelled before dismissal so that late callbacks are muted by their
            // signal check.
            cancelAuthentication()
            // Allows dismissal even after the activity has saved its state.
            dismissAllowingStateLoss()
        }
        resultSubject = null
        dialogFragment = null
        hostActivity = null
    }

    private fun showTouchDialog(){
        val FRAGMENT_TAG = TouchEnterDialogFragment::class.java.name
        val fragmentManager = hostActivity!!.supportFragmentManager
        // Reuses a dialog already shown under this tag, for example after recreation, and rebinds
        // it to this controller.
        var fragment = fragmentManager.findFragmentByTag(FRAGMENT_TAG)
        if (fragment != null){
            dialogFragment = fragment as TouchEnterDialogFragment?
            dialogFragment!!.setTouchResultListener(this)
        } else {
            dialogFragment = TouchEnterDialogFragment()
            dialogFragment!!
                    .setTouchResultListener(this)
                    .show(fragmentManager, FRAGMENT_TAG)
        }

    }

    private fun showInitPrompt(activity: AppCompatActivity) {
        // Closes any earlier prompt before showing a new one.
        dismissDisposable.dispose()
        var dialog = activity.styledAlertDialogBuilder()
                .setMessage(R.string.security_touch_init_prompt)
                .setPositiveButton(R.string.button_yes, { _, _ ->
                    openSecuritySettings(activity)
                    // The settings screen opens first, then true is emitted and the stream
                    // completes; the flag is set afterward so the prompt is not offered again.
                    initResultSubject!!.onNext(true)
                    initResultSubject!!.onComplete()
                    mSecurityPersistence.isShowTouchSetupPrompt = true

                })
                .setNegativeButton(R.string.button_no, { _, _ ->
                    initResultSubject!!.onNext(false)
                    initResultSubject!!.onComplete()
                    mSecurityPersistence.isShowTouchSetupPrompt = true
                })
                .show()
        (activity as? BaseActivity)?.themer?.setDialogButtonColorListeners(dialog)
        // Stored so a later showInitPrompt or cleanup can close this dialog.
        dismissDisposable = Disposables.fromAction { dialog.dismiss() }

    }

    private fun openSecuritySettings(activity: AppCompatActivity) {
        var openSettingsIntent = Intent(Settings.ACTION_SECURITY_SETTINGS)
        // Started with request code 0.
        activity.startActivityForResult(openSettingsIntent, 0)
    }

    companion object

}
