/*
 * Shows a title-less dialog with a transparent window that offers to call or email the pharmacy,
 * reading the phone number and optional email from fragment arguments set by show. onViewCreated
 * picks which actions are visible from the injected DeviceType and the email, then wires the
 * buttons. It also records through the reset use case that the dialog was shown. A call click
 * resolves a phone intent through maybeIoMain and starts it. The single subscription field is
 * replaced on each click and disposed in onDestroy.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.FragmentManager
import norlator.mobile.wub.de.apothekeelixier.commons.loge
import norlator.mobile.wub.de.apothekeelixier.commons.maybeIoMain
import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseDialogFragment
import norlator.mobile.wub.de.apothekeelixier.ui.commons.setVisibleOrGone
import norlator.mobile.wub.de.apothekeelixier.ui.pharmacyintents.ResetNoReservationDialogUseCase
import norlator.mobile.wub.de.apothekeelixier.ui.pharmacyintents.ResolvablePhoneIntentMaybe
import norlator.mobile.wub.de.apothekeelixier.utils.AppPreferences
import norlator.mobile.wub.de.apothekeelixier.utils.sendNoReservationsEmail
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import javax.inject.Inject
import kotlinx.android.synthetic.main.dialog_no_resevations.*
import mobile.wub.de.StBartholomaeusApotheke.R
import ui.extras.argument
import ui.extras.optionalArgument
import ui.extras.toast
import ui.extras.withArguments

class NoReservationDialog : BaseDialogFragment(R.layout.dialog_no_resevations) {

    companion object {
        private const val KEY_PHONE_NUMBER = "KEY_PHARMACY_PHONE"
        private const val KEY_EMAIL = "KEY_PHARMACY_EMAIL"
        fun show(fm: FragmentManager, phoneNumber: String, email: String?) {
            // Nothing happens when a fragment with the class-name tag is already in the manager,
            // so repeated calls put up at most one dialog.
            if (fm.findFragmentByTag(NoReservationDialog::class.java.name) == null) {
                NoReservationDialog().apply {
                    withArguments(KEY_PHONE_NUMBER to phoneNumber)
                    // email may be null here, which is why it is read back through
                    // optionalArgument while the phone number uses argument.
                    withArguments(KEY_EMAIL to email)
                }.show(fm, NoReservationDialog::class.java.name)
            }
        }
    }

    private val phoneNumber: String by argument(KEY_PHONE_NUMBER)
    private val email: String? by optionalArgument(KEY_EMAIL)

    @Inject lateinit var getPhoneIntentUseCase: ResolvablePhoneIntentMaybe
    @Inject lateinit var setNoReservationDialogShownUseCase: ResetNoReservationDialogUseCase
    @Inject lateinit var deviceType: DeviceType
    @Inject lateinit var appPreferences: AppPreferences

    /**
     * Starts as an empty Disposable so dialNumber and onDestroy can dispose it before any call was
     * made.
     */
    private var subscription: Disposable = Disposables.empty()

    private fun dialNumber(number: String) {
        // Disposing the earlier stream first means a second tap drops a still-pending lookup
        // instead of later starting two dial activities.
        subscription.dispose()
        subscription = getPhoneIntentUseCase.unscheduledStream(number).maybeIoMain()
            .subscribe({ startActivity(it) }) {
                loge("Problem with getting phone intent", it)
            }
    }

    override fun onDestroy() {
        subscription.dispose()
        super.onDestroy()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The window background is made transparent before the base class inflates the layout, so
        // only the layout itself draws a background.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        // Calling is offered only when isPhone is true, and email only when isTablet is true and
        // the address is non-blank.
        uiNoReservationCall.setVisibleOrGone(deviceType.isPhone)
        uiNoReservationEmail.setVisibleOrGone(deviceType.isTablet && !email.isNullOrBlank())

        uiNoReservationEmail.setOnClickListener {
            // email!! relies on the button being hidden whenever email is null or blank. Any value
            // the callback hands back is shown as a toast.
            sendNoReservationsEmail(requireContext(), email!!) {
                toast(it)
            }
        }

        uiNoReservationCall.setOnClickListener { dialNumber(phoneNumber) }
        uiNoReservationDismiss.setOnClickListener { dismiss() }

        // The flag is written as true each time the view is created, not only on the first show.
        setNoReservationDialogShownUseCase.setShowNoReservationDialog(true)
    }
}
