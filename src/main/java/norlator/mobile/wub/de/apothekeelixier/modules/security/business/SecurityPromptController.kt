/*
 * Runs the authentication prompt from an activity's resume and pause and feeds the outcome back
 * into AppStateObserver's flags. onResume asks the observer whether auth is required,
 * showSecurityPrompt subscribes to SecurityManager.authenticate, and onPause disposes that
 * subscription, which cancels the strategy's pending authentication.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.security.business

import androidx.appcompat.app.AppCompatActivity
import norlator.mobile.wub.de.apothekeelixier.commons.logd
import norlator.mobile.wub.de.apothekeelixier.modules.security.domain.SecurityResult
import norlator.mobile.wub.de.apothekeelixier.ui.StopActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import javax.inject.Inject

class SecurityPromptController @Inject constructor(
    private val context: AppCompatActivity,
    private val securityManager: SecurityManager,
    private val securityStateManager: AppStateObserver
) {

    /**
     * Starts disposed, so the first dispose() before subscribing does nothing.
     */
    private var authSubscription: Disposable = Disposables.disposed()

    private fun showSecurityPrompt() {
        logd("show security prompt if security strategy was set")

        // Suppressed stays true until an AUTH_OK result, so a resume that interrupts the prompt
        // asks again.
        securityStateManager.setPromptSuppressed(true)
        // Holds the last emitted result; if the stream completes without emitting, the abort
        // branch runs. Errors are only logged and leave the flags as set above.
        var result = SecurityResult.AUTH_ABORT
        authSubscription.dispose()

        authSubscription =
                securityManager.authenticate(context)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ result = it }, { logd(throwable = it) }, {
                        when (result) {
                            SecurityResult.AUTH_CANCEL -> {
                                securityStateManager.setShouldPromptOnResume(true)
                                securityStateManager.setPromptSuppressed(true)
                                // Cancelling keeps both flags set, so the prompt returns on the
                                // next resume.
                                StopActivity.start(context)
                            }
                            SecurityResult.AUTH_OK -> {
                                securityStateManager.setShouldPromptOnResume(false)
                                securityStateManager.setPromptSuppressed(false)
                                authSubscription.dispose()
                            }
                            SecurityResult.AUTH_ABORT -> authSubscription.dispose()
                        }
                    })
    }

    fun onResume() {
        if (securityStateManager.shouldRequireAuth()) {
            showSecurityPrompt()
        } else {
            securityStateManager.setShouldPromptOnResume(false)
        }
    }

    fun onPause() {
        authSubscription.dispose()
    }

}
