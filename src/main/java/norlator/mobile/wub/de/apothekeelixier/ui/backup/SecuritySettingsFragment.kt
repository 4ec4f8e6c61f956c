/*
 * Lets the user turn app lock on or off and choose PIN or pattern for it, keeping a switch and a
 * radio group in step with SecurityStrategyManager. On each resume, bindState copies the current
 * strategy type into the widgets and attaches touch and change listeners. While a strategy is
 * active, those listeners swallow touches until SecurityManager authentication succeeds. Turning
 * the switch on shows a confirm dialog, and picking an option embeds a PinInitFragment or
 * PatternInitFragment into security_container, whose resultListener saves the secret and sets the
 * type. The one disposable field holds the cleanup for whichever dialog or init fragment is open,
 * and onPause disposes it and dismisses the snackbar.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.backup

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.snackbar.Snackbar
import norlator.mobile.wub.de.apothekeelixier.modules.security.business.SecurityManager
import norlator.mobile.wub.de.apothekeelixier.modules.security.business.SecurityStrategyManager
import norlator.mobile.wub.de.apothekeelixier.modules.security.business.SecurityStrategyResultListener
import norlator.mobile.wub.de.apothekeelixier.modules.security.business.pattern.PatternInitFragment
import norlator.mobile.wub.de.apothekeelixier.modules.security.business.pin.PinInitFragment
import norlator.mobile.wub.de.apothekeelixier.modules.security.domain.SecurityResult
import norlator.mobile.wub.de.apothekeelixier.modules.security.domain.SecurityStrategyType
import norlator.mobile.wub.de.apothekeelixier.modules.security.domain.SecurityStrategyType.NONE
import norlator.mobile.wub.de.apothekeelixier.modules.security.domain.SecurityStrategyType.PATTERN
import norlator.mobile.wub.de.apothekeelixier.modules.security.domain.SecurityStrategyType.PIN
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseDialogFragment
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseFragment
import norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy.NoReservationDialog
import norlator.mobile.wub.de.apothekeelixier.ui.pharmacyintents.ResetNoReservationDialogUseCase
import norlator.mobile.wub.de.apothekeelixier.utils.AppLog
import norlator.mobile.wub.de.apothekeelixier.utils.dialog.styledAlertDialogBuilder
import norlator.mobile.wub.de.apothekeelixier.utils.errors.ErrorReport
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_security.*
import mobile.wub.de.StBartholomaeusApotheke.R

class SecuritySettingsFragment : BaseFragment(R.layout.fragment_security){
    
    /**
     * Kept so a new message replaces the old one and onPause can dismiss it.
     */
    private var snackbar: Snackbar? = null
    /**
     * Starts disposed, so the first dispose call does nothing. Later it holds an action that
     * closes the open confirm dialog or init fragment and hides security_container.
     */
    private var disposable: Disposable = Disposables.disposed()
    @Inject lateinit var securityManager: SecurityManager
    @Inject lateinit var setNoReservationDialogShownUseCase: ResetNoReservationDialogUseCase
    @Inject lateinit var mStrategyProvider: SecurityStrategyManager

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        themer.tintRadioButtons(security_option_pin, security_option_pattern)
        themer.tintSwitches(security_enable_switch)

        resetNoReservationDialog()
    }

    override fun onResume() {
        super.onResume()
        // Widgets and listeners are rebuilt on every resume because authentication or a PIN or
        // pattern setup done while paused may have changed the stored strategy.
        bindState()
    }

    override fun onPause() {
        // Disposing runs the stored cleanup action, so a dialog or init fragment left open is
        // closed and its container hidden.
        disposable.dispose()
        snackbar?.dismiss()
        super.onPause()
    }
    
    private fun bindState() {
        // Set before this call attaches the change listener below.
        security_enable_switch.isChecked = isSecurityEnabled()
        // Radio checks follow currentStrategyType only when isSecured() holds. Otherwise the group
        // is emptied and hidden, and because INVISIBLE is used it keeps its layout space.
        if (mStrategyProvider.isSecured()) {
            when (val strategyType = mStrategyProvider.currentStrategyType) {
                PIN -> {
                    security_selection_container.check(R.id.security_option_pin)
                }

                PATTERN -> {
                    security_selection_container.check(R.id.security_option_pattern)
                }
                else -> AppLog.debug("Unsupported strategy = $strategyType")
            }
        }else{
            security_selection_container.clearCheck()
            security_selection_container.visibility = View.INVISIBLE
        }

        setupSwitchTouchListener()

        // Also fires on programmatic changes. Setting isChecked to false after authentication, or
        // through the confirm dialog's No button, ends in disableSecurity.
        security_enable_switch.setOnCheckedChangeListener { _, isChecked ->
            if(isChecked){
                showEnableConfirmDialog()
            }else{
                disableSecurity()
            }
        }

        setupOptionTouchListeners()
    }

    private fun isSecurityEnabled() = mStrategyProvider.currentStrategyType != NONE

    private fun setupOptionTouchListeners() {
        // The return value decides whether the touch is consumed. While a strategy is active every
        // touch is consumed, and on ACTION_UP authenticateAndRun returns true at once and does the
        // work after AUTH_OK. With no strategy, false lets normal touch handling check the button
        // after PIN setup opens.
        security_option_pin.setOnTouchListener { _, event ->
            if (event.action != MotionEvent.ACTION_UP) {
                isSecurityEnabled()
            } else if (isSecurityEnabled()) {
                authenticateAndRun {
                    security_selection_container.clearCheck()
                    // The old strategy is switched off before the new one is set up. If setup is
                    // cancelled, the type stays NONE and onCancel clears the selection.
                    mStrategyProvider.currentStrategyType = NONE
                    security_option_pin.isChecked = true
                    openPinInit()
                }
            } else {
                openPinInit()
                false
            }
        }

        security_option_pattern.setOnTouchListener { _, event ->
            if (!isSecurityEnabled()) {
                security_selection_container.clearCheck()
            }
            if (event.action != MotionEvent.ACTION_UP) {
                isSecurityEnabled()
            } else if (isSecurityEnabled()) {
                authenticateAndRun {
                    security_selection_container.clearCheck()
                    mStrategyProvider.currentStrategyType = NONE
                    security_option_pattern.isChecked = true
                    openPatternInit()
                }
            } else {
                openPatternInit()
                false
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun setupSwitchTouchListener() {
        // While security is enabled, touches are swallowed until authentication succeeds, and then
        // unchecking the switch triggers disableSecurity. While it is disabled, false lets the
        // switch toggle on, and its change listener opens the confirm dialog.
        security_enable_switch.setOnTouchListener { _, event ->
            if (event.action != MotionEvent.ACTION_UP) isSecurityEnabled() else authenticateAndRun {
                security_enable_switch.isChecked = false
            }
        }
    }

    private fun showEnableConfirmDialog() {
        // Runs the cleanup of any open dialog or init fragment before the new dialog appears.
        disposable.dispose()

        context?.let {
            // Yes only reveals an empty option group with type NONE. Security becomes active
            // later, when an init fragment returns a secret.
            val positiveCallback = DialogInterface.OnClickListener { _, _ ->
                security_selection_container.visibility = View.VISIBLE
                security_selection_container.clearCheck()
                mStrategyProvider.currentStrategyType = NONE
            }

            val negativeCallback = DialogInterface.OnClickListener { dialogInterface, _ ->
                security_enable_switch.isChecked = false
                dialogInterface.dismiss()
            }

            val builder = it.styledAlertDialogBuilder()
                .setTitle(R.string.warning)
                .setMessage(R.string.security_settings_enable_confirm_message)
                .setPositiveButton(R.string.button_yes, positiveCallback)
                .setNegativeButton(R.string.button_no, negativeCallback)

            builder.show()?.let { dialog ->
                themer.setDialogButtonColorListeners(dialog)
                // Registered so that onPause, or the next dialog or init fragment, closes this
                // dialog.
                disposable = Disposables.fromAction {
                    dialog.dismiss()
                    security_container.visibility = View.GONE
                }
            }
        }
    }

    private fun resetNoReservationDialog(){
        // Looked up by its class name as tag in the activity's fragment manager. If found, it is
        // dismissed and the use case sets its show flag to false.
        val noReservationDialog = activity?.supportFragmentManager?.findFragmentByTag(NoReservationDialog::class.java.name)
        if(noReservationDialog is BaseDialogFragment){
            noReservationDialog.dismiss()
            setNoReservationDialogShownUseCase.setShowNoReservationDialog(false)
        }
    }

    /**
     * A simple callback the StrategyProvider may use to return a result.
     */
    private val resultListener = object : SecurityStrategyResultListener {
        override fun onResult(result: String) {
            // The type is read from the checked radio button and assigned before getStrategy()
            // stores the secret. showSetConfirmation then picks its text from that same type.
            mStrategyProvider.currentStrategyType = getSelectedStrategy()
            mStrategyProvider.getStrategy().saveSecret(result)

            security_container.visibility = View.GONE

            // Called for a pattern setup as well as a PIN setup.
            trackingManager.trackPinSetup()
            showSetConfirmation()
        }

        override fun onCancel() {
            // An active strategy keeps its checked option; only a selection made without one is
            // cleared.
            if (!isSecurityEnabled()) {
                security_selection_container.clearCheck()
            }
            security_container.visibility = View.GONE
        }

        override fun onReset() {
        }
    }

    private fun disableSecurity() {
        trackingManager.trackPinDisable()
        // Must run before the type becomes NONE, because the message text is chosen from the
        // current type and showResetMessage shows nothing for NONE.
        showResetMessage()
        mStrategyProvider.currentStrategyType = NONE
        security_selection_container.setOnCheckedChangeListener(null)
        security_selection_container.visibility = View.INVISIBLE
        security_selection_container.clearCheck()
    }

    private fun getSelectedStrategy(): SecurityStrategyType {
        // checkedRadioButtonId is -1 when no button is checked, and -1 falls through to NONE.
        return when (security_selection_container.checkedRadioButtonId) {
            R.id.security_option_pin -> PIN
            R.id.security_option_pattern -> PATTERN
            else -> NONE
        }
    }

    private fun showResetMessage() {
        // NONE or any other type shows no message.
        if (mStrategyProvider.currentStrategyType == PIN) {
            showSnackbar(R.string.security_pin_reset)
        } else if (mStrategyProvider.currentStrategyType == PATTERN) {
            showSnackbar(R.string.security_pattern_reset)
        }
    }

    private fun showSetConfirmation() {
        if (mStrategyProvider.currentStrategyType == PIN) {
            showSnackbar(R.string.security_pin_set)
        } else if (mStrategyProvider.currentStrategyType == PATTERN) {
            showSnackbar(R.string.security_pattern_set)
        }
    }

    private fun openPatternInit() {
        openInitFragment(R.id.security_option_pattern)
    }

    private fun openPinInit() {
        openInitFragment(R.id.security_option_pin)
    }

    private fun openInitFragment(pinOrPattern: Int) {
        // Both init fragments report to the same resultListener. Any other id yields null, and
        // nothing is shown.
        val securityFragment: BaseDialogFragment? = when (pinOrPattern) {
            R.id.security_option_pin -> {
                PinInitFragment().setResultListener(resultListener)
            }
            R.id.security_option_pattern -> {
                PatternInitFragment().setResultListener(resultListener)
            }
            else -> null
        }
        securityFragment?.let {
            showSecurityFragment(it)
        }
    }

    private fun showSecurityFragment(securityFragment: BaseDialogFragment) {
        // Closes whatever dialog or earlier init fragment is still open.
        disposable.dispose()

        security_container.visibility = View.VISIBLE

        childFragmentManager.beginTransaction().run {
            // The init fragment is embedded into security_container through the child fragment
            // manager, not shown as a separate dialog window.
            replace(R.id.security_container, securityFragment)
            commit()
        }

        // Lets onPause or the next dialog tear this fragment down and hide the container again.
        disposable = Disposables.fromAction {
            securityFragment.dismiss()
            security_container.visibility = View.GONE
        }
    }

    private fun showSnackbar(stringRes: Int) {
        // Keeps at most one snackbar from this fragment on screen.
        snackbar?.dismiss()

        val defaultDuration = Snackbar.LENGTH_SHORT
        val snackbar = Snackbar.make(uiSecurityRoot, stringRes, defaultDuration)

        snackbar.show()
        this.snackbar = snackbar
    }

    /**
     * Authenticates the user if security is enabled and runs [onAuth] once authentication succeeded.
     *
     * @return true if an authentication step takes place, false otherwise.
     */
    @SuppressLint("CheckResult")
    private fun authenticateAndRun(onAuth: () -> Unit): Boolean {
        return if (isSecurityEnabled()) {
            // onAuth runs only for AUTH_OK. Other results do nothing, and errors go to
            // ErrorReport.
            securityManager.authenticate(activity as AppCompatActivity).subscribe({result ->
                if(result == SecurityResult.AUTH_OK){
                    onAuth.invoke()
                }
            }, ErrorReport("Could not authenticate user"), {})
            // Returned right away, before the result arrives, so a touch listener that returns it
            // consumes the event.
            true
        } else {
            false
        }
    }

}
