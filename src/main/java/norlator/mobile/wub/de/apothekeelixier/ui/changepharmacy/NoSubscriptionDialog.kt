/*
 * Shows a non-cancelable, title-less dialog with two ways forward: calling the phone number passed
 * in through show, or opening PharmacySearchActivity. Both paths finish the hosting activity after
 * starting the next screen. A call click resolves a phone intent through maybeIoMain. The single
 * subscription is replaced on each click and disposed in onDestroy.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.graphics.drawable.ColorDrawable
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import norlator.mobile.app.de.apothekeelixier.ViewIds
import norlator.mobile.wub.de.apothekeelixier.commons.loge
import norlator.mobile.wub.de.apothekeelixier.commons.maybeIoMain
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseDialogFragment
import norlator.mobile.wub.de.apothekeelixier.ui.pharmacyintents.ResolvablePhoneIntentMaybe
import norlator.mobile.wub.de.apothekeelixier.ui.pharmacysearch.PharmacySearchActivity
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import javax.inject.Inject
import mobile.wub.de.StBartholomaeusApotheke.R
import ui.extras.argument
import ui.extras.withArguments

class NoSubscriptionDialog : BaseDialogFragment(R.layout.dialog_no_subscription) {

    companion object {
        private const val KEY_PHONE_NUMBER = "KEY_PHARMACY_PHONE"

        fun show(fm: FragmentManager, phoneNumber: String) {
            // The class-name tag check keeps a second call from stacking another copy while one is
            // already attached.
            if (fm.findFragmentByTag(NoSubscriptionDialog::class.java.name) == null) {
                NoSubscriptionDialog()
                    .apply {
                        withArguments(KEY_PHONE_NUMBER to phoneNumber)
                    }
                    .show(fm, NoSubscriptionDialog::class.java.name)
            }
        }
    }

    private val phoneNumber: String by argument(
        KEY_PHONE_NUMBER
    )

    @Inject lateinit var getPhoneIntentUseCase: ResolvablePhoneIntentMaybe

    private var subscription: Disposable = Disposables.empty()

    private fun dialNumber(number: String) {
        subscription.dispose()
        // The previous lookup is disposed first, so rapid taps leave only the latest stream able
        // to start an activity.
        subscription = getPhoneIntentUseCase
            .unscheduledStream(number)
            .maybeIoMain()
            .subscribe({
                startActivity(it)
                // The host is finished only after the dial activity has been started. If the
                // intent lookup fails, only an error is logged and the dialog stays open.
                activity?.finish()
            }, { throwable ->
                loge("Problem with getting phone intent", throwable)
            })
    }

    override fun onDestroy() {
        subscription.dispose()
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // A transparent window background lets only the inflated layout draw, and it is set before
        // the base class creates the view.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        // With this set, back presses and outside taps do not close the dialog, so the user must
        // pick one of the two buttons.
        isCancelable = false

        // Views are looked up by ViewIds on requireView, which returns the view just passed to
        // onViewCreated.
        requireView().findViewById<TextView>(ViewIds.uiNoSubscriptionCall)
            .setOnClickListener { dialNumber(phoneNumber) }

        requireView().findViewById<TextView>(ViewIds.uiNoSubscriptionSelectPharmacy)
            .setOnClickListener {
                // activity!! throws if the dialog is already detached when the click arrives.
                // Otherwise the search screen is started before the host finishes.
                PharmacySearchActivity.start(activity!!)
                activity?.finish()
            }
    }
}
