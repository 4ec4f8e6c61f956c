/*
 * Shows a dialog that cannot be cancelled and has no title, starts a fingerprint scan each time it
 * starts, and passes every outcome to a listener set through setTouchResultListener. onStart wires
 * the cancel button, cancels any earlier scan, builds a new cancellation signal and callback,
 * shows the remaining attempts and then starts authentication. Each callback ignores events once
 * its own signal is cancelled. A failed scan is only reported; the listener decides whether to
 * call handleFailedAttempt, which counts down and reports the limit at zero. The listener must be
 * set before any button press or callback, or those paths throw IllegalStateException.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.security.business.touch

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import androidx.core.os.CancellationSignal
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseDialogFragment
import norlator.mobile.wub.de.apothekeelixier.utils.AppLog
import javax.inject.Inject
import mobile.wub.de.StBartholomaeusApotheke.R

/**
 * Dialog fragment for [TouchSecurityController].
 * Handles fingerprint authentication and communicates its result via [TouchResultListener]
 */
class TouchEnterDialogFragment : BaseDialogFragment(R.layout.dialog_touch_enter) {

    /**
     * Must be injected before onStart, which calls authenticate on it.
     */
    @Inject
    lateinit var mFingerprintManager: FingerprintManagerCompat

    private var touchResultListener: TouchResultListener? = null
    private var fingerprintCallback: FingerprintManagerCompat.AuthenticationCallback? = null
    private var cancellationSignal : CancellationSignal? = null
    /**
     * Counts down from 3: the first and second failures show 2 and 1, and the third reaches 0 and
     * reports the limit instead. onStart does not reset it, so a restarted dialog keeps its count.
     */
    private var attemptsLeft = 3

    override fun onStart() {
        super.onStart()
        // The button does not stop the scan itself; the listener decides, and the controller's
        // cleanup calls cancelAuthentication.
        requireView().findViewById<AppCompatTextView>(R.id.touch_enter_cancel).setOnClickListener({
            touchResultListener?.onTouchCancel() ?: throw IllegalStateException("TouchResultListener is not set!")
        })
        themer.tintBackgrounds(requireView().findViewById<AppCompatTextView>(R.id.touch_enter_cancel))
        // A new signal is created for each view setup, after cancelling the previous session's.
        // cancelAuthentication cancels this same instance and does nothing before it exists.
        cancellationSignal?.cancel()
        val signal = CancellationSignal()
        cancellationSignal = signal
        // Each callback checks the local signal rather than the field, so a callback from an
        // earlier onStart stays silent after its signal is cancelled, even though the field now
        // holds a newer one.
        fingerprintCallback = object : FingerprintManagerCompat.AuthenticationCallback(){

            // Authentication error
            override fun onAuthenticationError(errMsgId: Int, errString: CharSequence?) {
                // c() tells whether the signal was already cancelled
                if (signal.isCanceled) {
                    return
                }

                // A null errString throws here before anything is reported.
                AppLog.verbose("onAuthenticationError, message= ${errString!!}")
                reportError(errString.toString())
            }

            // Authentication help
            override fun onAuthenticationHelp(helpMsgId: Int, helpString: CharSequence?) {
                if (signal.isCanceled) {
                    return
                }
                AppLog.verbose("onAuthenticationHelp, message= ${helpString!!}")
                // Help text, such as a prompt to retry, stays visible until a success or failure
                // hides it.
                requireView().findViewById<TextView>(R.id.touch_enter_help_label).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.touch_enter_help_label).text = helpString
            }

            override fun onAuthenticationSucceeded(result: FingerprintManagerCompat.AuthenticationResult?) {
                if (signal.isCanceled) {
                    return
                }

                AppLog.verbose("onAuthenticationSucceeded")
                requireView().findViewById<TextView>(R.id.touch_enter_help_label).visibility = View.GONE
                reportResult(true)
            }

            override fun onAuthenticationFailed() {
                if (signal.isCanceled) {
                    return
                }

                AppLog.verbose("onAuthenticationFailed")
                requireView().findViewById<TextView>(R.id.touch_enter_help_label).visibility = View.GONE
                // An unrecognized finger is reported as false; the counter changes only if the
                // listener calls handleFailedAttempt.
                reportResult(false)
            }

        }
        // The attempts text is set before the scan starts, so it is already showing when the first
        // callback arrives.
        updateAttemptsLeft()
        // Scans with no crypto object, flags 0 and no handler, using the signal created above.
        mFingerprintManager.authenticate(null, 0, cancellationSignal, fingerprintCallback!!, null)
    }

    /**
     * Returns this so the call can be chained with show.
     */
    fun setTouchResultListener(listener: TouchResultListener): TouchEnterDialogFragment {
        this.touchResultListener = listener
        return this
    }

    private fun reportError(message : String) {
        touchResultListener?.onTouchError(message) ?: throw IllegalStateException("TouchResultListener is not set!")
    }

    private fun reportResult(isSuccess : Boolean) {
        touchResultListener?.onTouchResult(isSuccess) ?: throw IllegalStateException("TouchResultListener is not set!")
    }

    private fun reportLimitExceeded() {
        touchResultListener?.onTouchLimitExceeded() ?: throw IllegalStateException("TouchResultListener is not set!")
    }

    /**
     * With isCancelable false, back presses and outside touches do not dismiss the dialog, so the
     * cancel button is the user's only way out.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // not cancelable
        isCancelable = false
        val dialog = super.onCreateDialog(savedInstanceState)
        // The title feature must be requested before content is set, so it is done here on the new
        // dialog.
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    fun cancelAuthentication() {
        // cancels the signal
        cancellationSignal?.cancel()
        fingerprintCallback = null
    }

    /**
     * For example, at 1 left, a failure drops the count to 0 and calls reportLimitExceeded; the
     * text is not updated.
     */
    fun handleFailedAttempt() {
        attemptsLeft--

        if (attemptsLeft > 0) {
            updateAttemptsLeft()
        } else {
            reportLimitExceeded()
        }
    }

    private fun updateAttemptsLeft() {
        requireView().findViewById<TextView>(R.id.touch_enter_attempts).text =
                getString(R.string.security_attempts_left_message, attemptsLeft)
    }

}
