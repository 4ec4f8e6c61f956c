/*
 * Shows one emergency pharmacy, passed in as a fragment argument, in a dialog. onViewCreated hands
 * the root view and that pharmacy to bindView, which fills the name, the open/closed badge, the
 * opening hours and the address, then reveals only the contact actions whose data exists.
 * Directions, phone, website and email clicks each build an intent or launcher from the same
 * argument pharmacy.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.emergency

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.transition.TransitionManager
import norlator.mobile.wub.de.apothekeelixier.commons.loge
import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.emergency.EmergencyPharmacy
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseDialogFragment
import norlator.mobile.wub.de.apothekeelixier.ui.commons.BrowserLauncher
import norlator.mobile.wub.de.apothekeelixier.ui.commons.setVisibleOrGone
import norlator.mobile.wub.de.apothekeelixier.utils.MapIntents
import norlator.mobile.wub.de.apothekeelixier.utils.sendEmail
import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_emergency_pharmacy_details.*
import mobile.wub.de.StBartholomaeusApotheke.R
import org.threeten.bp.format.DateTimeFormatter
import ui.extras.argument
import ui.extras.withArguments

class EmergencyPharmacyDetailsFragment : BaseDialogFragment(R.layout.fragment_emergency_pharmacy_details) {

    @Inject
    lateinit var intentActions: MapIntents

    @Inject
    lateinit var deviceType: DeviceType

    /**
     * Read from the fragment arguments under the same key that newInstance writes, so the two key
     * strings must stay identical.
     */
    private val currentEmergencyPharmacy: EmergencyPharmacy by argument("EMERGENCY_PHARMACY_ARG")

    /**
     * ThreeTenBP date format for the opening hours
     */
    private val dateFormatter = DateTimeFormatter.ofPattern("dd.MM.yyy")

    /**
     * ThreeTenBP time format for the opening hours
     */
    private val timeFormatter = DateTimeFormatter.ofPattern("HH:mm")

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast assumes the layout's root is a ViewGroup; bindPhone uses it as the scene root
        // for its transition.
        bindView(view as ViewGroup, currentEmergencyPharmacy)
    }

    /**
     * Directions are always offered. Phone, website and email rows stay as the layout defines them
     * unless the pharmacy has that data. Any non-null homepage is shown, but a blank email is
     * skipped by hasEmail, so the !! below never sees null.
     */
    private fun bindView(container: ViewGroup, pharmacy: EmergencyPharmacy) = pharmacy.apply {
        bindPharmacyInfo(pharmacy)

        uiPharmacyDirections.setVisibleOrGone(true)
        uiPharmacyDirections.setOnClickListener { navigateToMap() }

        if (hasPhone()) bindPhone(pharmacy, container)

        pharmacy.homepage?.let {
            uiEmergencyWebsite.setVisibleOrGone(true)
            uiEmergencyWebsite.text = it
            uiEmergencyWebsite.setOnClickListener(WebsiteClickListener(it))
        }

        if (hasEmail()) {
            bindEmail(pharmacy.email!!)
        }
    }

    /**
     * A null name, a missing activity or no app to handle the intent all end in the catch. The
     * catch logs and skips the tracking call, so tracking runs only after the map screen was
     * launched.
     */
    private fun navigateToMap() = currentEmergencyPharmacy.apply {
        try {
            val mapIntent = intentActions.mapsIntent(latitude, longitude, name!!)
            ContextCompat.startActivity(activity!!, mapIntent, null)
            trackingManager.trackMapAndDirections()
        } catch (e: Throwable) {
            loge("No map app installed")
        }
    }

    /**
     * Reached only through the listener set in bindPhone, which runs only when the phone is
     * non-null.
     */
    private fun dialPhone() = intentActions.dialIntent(currentEmergencyPharmacy.phone ?: "").let(::startActivity)

    private fun bindPharmacyInfo(pharmacy: EmergencyPharmacy) = pharmacy.apply {

        // startDate and endDate are epoch seconds, turned into wall-clock times in the device
        // zone, the same zone LocalDateTime.now uses, so the comparison below stays consistent.
        val startAsZoneDateTime = Instant.ofEpochSecond(startDate).atZone(ZoneId.systemDefault()).toLocalDateTime()
        val endAsZoneDateTime = Instant.ofEpochSecond(endDate).atZone(ZoneId.systemDefault()).toLocalDateTime()
        val currentDateTime = LocalDateTime.now()
        // Both bounds are exclusive. With a start of 20:00 and an end of 08:00 the next day, 22:00
        // counts as open (green), while exactly 20:00 counts as closed (red).
        val isOpen = (currentDateTime.isAfter(startAsZoneDateTime) && currentDateTime.isBefore(endAsZoneDateTime))

        emergency_pharmacy_name.text = name
        emergency_pharmacy_is_open_image.setImageResource(if (isOpen) R.drawable.rounded_green else R.drawable.rounded_red)

        // The format string receives four arguments in this order: start date, start time, end
        // date, end time.
        emergency_pharmacy_open_hours.text = getString(
            R.string.emergency_details_open_hours_format,
            dateFormatter.format(startAsZoneDateTime),
            timeFormatter.format(startAsZoneDateTime),
            dateFormatter.format(endAsZoneDateTime),
            timeFormatter.format(endAsZoneDateTime))

        emergency_pharmacy_address.text = "$street $postalCode $city"
    }

    private fun bindPhone(pharmacy: EmergencyPharmacy, container: ViewGroup) {

        // Animates the visibility change that follows within this container.
        TransitionManager.beginDelayedTransition(container)

        // The dial button is shown only on phones, but the number text is set on every device
        // type.
        uiPharmacyPhone.setVisibleOrGone(deviceType.isPhone)

        uiPharmacyPhone.setOnClickListener { dialPhone() }

        emergency_pharmacy_phone_number.text = pharmacy.phone
    }

    private fun bindEmail(email: String) {
        uiEmergencyEmail.setVisibleOrGone(true)
        uiEmergencyEmail.text = email
        uiEmergencyEmail.setOnClickListener(EmailClickListener(email))

        // There are two ways to send mail. The address text uses EmailClickListener with the
        // captured address, while this button re-reads the current pharmacy's email and passes
        // empty strings for the two extra arguments.
        uiPharmacyEmail.setVisibleOrGone(true)
        uiPharmacyEmail.setOnClickListener { sendEmail(it.context, currentEmergencyPharmacy.email ?: "", "", "") }
    }

    private fun hasEmail() = currentEmergencyPharmacy.email.orEmpty().isNotBlank()

    private fun hasPhone() = currentEmergencyPharmacy.phone != null

    override fun onDestroyView() {
        super.onDestroyView()
    }


    companion object {
        /**
         * Stores the pharmacy under the key that currentEmergencyPharmacy reads.
         */
        fun newInstance(emPharmacy: EmergencyPharmacy) = EmergencyPharmacyDetailsFragment().withArguments(
                "EMERGENCY_PHARMACY_ARG" to emPharmacy)
    }

    private class EmailClickListener(private val email: String) : View.OnClickListener {
        override fun onClick(view: View) =
                sendEmail(view.context, email)
    }

    private class WebsiteClickListener(private val url: String) : View.OnClickListener {
        override fun onClick(view: View) =
                BrowserLauncher(view.context, url).open()
    }
}
