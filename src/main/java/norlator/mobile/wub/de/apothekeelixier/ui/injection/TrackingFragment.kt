/*
 * Shows a tracking consent switch below a privacy policy rendered in a WebView. Loading happens in
 * sequence: onViewCreated fetches the privacy HTML, and once that request ends, whether it
 * succeeded or failed, loadTrackingState reads whether the pharmacy's app config enables tracking.
 * That result either reveals the container with the switch or shows a tappable error message that
 * retries. Loading the state and toggling the switch share trackingSubscription, so a toggle
 * cancels a pending load and vice versa. Both subscriptions are disposed in onDestroyView.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.injection

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.Toast
import norlator.mobile.wub.de.apothekeelixier.commons.ThemeWebViewClient
import norlator.mobile.wub.de.apothekeelixier.commons.enableNightMode
import norlator.mobile.wub.de.apothekeelixier.commons.singleIoMain
import norlator.mobile.wub.de.apothekeelixier.commons.setGone
import norlator.mobile.wub.de.apothekeelixier.commons.setVisible
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.business.PharmacyManager
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseFragment
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_tracking.*
import mobile.wub.de.StBartholomaeusApotheke.R

class TrackingFragment : BaseFragment(R.layout.fragment_tracking) {

    /**
     * Starting from an already-disposed Disposable lets every dispose() call run before the first
     * real subscription without a null check.
     */
    private var trackingSubscription: Disposable = Disposables.disposed()
    private var privacySubscription: Disposable = Disposables.disposed()

    @Inject lateinit var pharmacyManager: PharmacyManager
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        themer.tintSwitches(tracking_switch)
        loadPrivacyPolicy()
    }

    override fun onDestroyView() {
        privacySubscription.dispose()
        trackingSubscription.dispose()
        super.onDestroyView()
    }

    private fun loadTrackingState() {
        trackingSubscription.dispose()
        trackingSubscription = pharmacyManager
            .getPharmacy()
            .map { it.appConfig.tracking.enabled }
            .singleIoMain()
            .doOnSubscribe { loading_layout.setLoadingVisible(true) }
            .subscribe(
                { trackingEnabled -> onTrackingStateLoaded(trackingEnabled) },
                { showErrorMessage() }
            )
    }


    private fun loadPrivacyPolicy() {
        privacySubscription.dispose()
        privacySubscription = trackingManager.fetchPrivacyHtml()
            .singleIoMain()
            .doOnEvent { _, _ -> loadTrackingState() }
            .subscribe(
                { html -> setPrivacyHtml(html) },
                { setPrivacyHtml(context?.getText(R.string.failed_to_get_data).toString()) }
            )
    }

    private fun showErrorMessage() {
        loading_layout.setLoadingVisible(false)
        error_message.setOnClickListener { loadTrackingState() }
        error_message.setVisible()
        container.setGone()
    }

    private fun onTrackingStateLoaded(trackingEnabled: Boolean) {
        loading_layout.setLoadingVisible(false)
        container.setVisible()
        error_message.setGone()

        if (trackingEnabled) {
            tracking_switch.isEnabled = true
            // The checked state is set before the listener is attached below, so restoring the
            // stored opt-in does not trigger onTrackingToggled.
            tracking_switch.isChecked = trackingManager.isTrackingOptedIn()
        } else {
            tracking_switch.isEnabled = false
            tracking_switch.isChecked = false
        }

        // Each successful load replaces any earlier listener rather than adding a second one.
        tracking_switch.setOnCheckedChangeListener { _, isChecked ->
            onTrackingToggled(isChecked)
        }
    }


    private fun setPrivacyHtml(html: String) {
        // Masking uiMode keeps only the night bits; the WebView is themed only when they equal
        // UI_MODE_NIGHT_YES, otherwise it keeps its default look.
        if (context?.resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            privacy_link.enableNightMode()
            privacy_link.webViewClient = ThemeWebViewClient(
                R.color.text_secondary,
                R.color.background
            )
        }
        privacy_link.loadData(html, "text/html; charset=utf-8", Charsets.UTF_8.toString())
    }

    private fun onTrackingToggled(isChecked: Boolean) {
        trackingSubscription.dispose()
       // The activity is passed only when enabling; disabling passes null.
       trackingSubscription = trackingManager.setTrackingEnabledAsync(isChecked, if (isChecked) activity else null)
            .subscribe(
                { },
                {
                    // The listener is removed while the switch is flipped back, so reverting the
                    // failed change does not start another toggle request.
                    tracking_switch.setOnCheckedChangeListener(null)
                    tracking_switch.isChecked = isChecked.not()
                    tracking_switch.setOnCheckedChangeListener { _, checked ->
                        onTrackingToggled(checked)
                    }
                    Toast.makeText(context, R.string.error_enabling_tracking, Toast.LENGTH_SHORT).show()
                }
            )
    }

    companion object
}
