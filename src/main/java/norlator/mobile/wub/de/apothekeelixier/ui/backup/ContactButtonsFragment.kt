/*
 * Shows contact buttons for a pharmacy. On start it loads the pharmacy details through
 * PharmacyManager with singleIoMain, then picks which buttons to show from the email setting and
 * whether the device can dial. One universal button covers a single available method, and two
 * separate buttons appear when both are possible. onStop disposes the subscription.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.backup

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import ui.extras.argument
import norlator.mobile.wub.de.apothekeelixier.commons.loge
import norlator.mobile.wub.de.apothekeelixier.commons.singleIoMain
import norlator.mobile.wub.de.apothekeelixier.events.EventPublisher
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.business.PharmacyManager
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacyDetails
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseFragment
import norlator.mobile.wub.de.apothekeelixier.ui.commons.setVisibleOrGoneWithConstraints
import norlator.mobile.wub.de.apothekeelixier.utils.dialPhone
import norlator.mobile.wub.de.apothekeelixier.utils.sendEmailToPharmacy
import norlator.mobile.wub.de.apothekeelixier.utils.sendFeedbackEmail
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_contact_buttons.*
import mobile.wub.de.StBartholomaeusApotheke.R

class ContactButtonsFragment : BaseFragment(R.layout.fragment_contact_buttons) {

  /**
   * Result of updateButtons: ALL shows the email and phone buttons, EMAIL or PHONE shows only the
   * universal button, and NONE hides every button plus the separator and padding.
   */
  enum class ContactMethod {
    EMAIL,
    PHONE,
    ALL,
    NONE
  }

  @Inject
  lateinit var eventManager: EventPublisher
  @Inject
  lateinit var pharmacyManager: PharmacyManager

  private var loaded = false

  /**
   * Set together with caps in updateButtons, and the click handlers read both, so they rely on a
   * pharmacy load having finished first.
   */
  private lateinit var appConfig: PharmacyDetails
  private lateinit var caps: ContactMethod

  private var pharmacyDisposable: Disposable = Disposables.disposed()

  /**
   * Fragment argument under EXTRA_ITEM, defaulting to PHARMACY, that decides in handleEmail
   * whether the email goes to the pharmacy or is feedback.
   */
  private var contactTo by argument("EXTRA_ITEM", FeedbackType.PHARMACY)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // The universal button serves whichever single method caps names; with ALL or NONE it is
    // hidden, so those cases only log.
    contact_button.setOnClickListener {
      when (caps) {
        ContactMethod.EMAIL -> handleEmail(view.context)
        ContactMethod.PHONE -> callPharmacy(view.context)
        else -> this@ContactButtonsFragment.loge("Universal button should not be visible for $caps")
      }
    }
    contact_button_email.setOnClickListener {
      handleEmail(it.context)
    }
    contact_button_phone.setOnClickListener {
      callPharmacy(it.context)
    }

    arrayOf<AppCompatTextView>(
        contact_button,
        contact_button_email,
        contact_button_phone
    ).forEach {
      themer.tintBackgrounds(it)
    }
  }

  override fun onStart() {
    super.onStart()

    if (!loaded) {
      loadPharmacy()
    }
  }

  /**
   * Disposing here keeps a load still running at stop from reaching updateButtons.
   */
  override fun onStop() {
    pharmacyDisposable.dispose()
    super.onStop()
  }

  private fun updateButtons(details: PharmacyDetails) {
    // A detached fragment has a null context, which gives false here, so it is treated as unable
    // to dial.
    val supportsDialing = context?.packageManager?.hasSystemFeature(PackageManager.FEATURE_TELEPHONY) == true
    val supportsEmail = details.appConfig.email.enabled

    appConfig = details

    // Example: email enabled on a device without telephony gives EMAIL, so only the universal
    // button shows and opens the email path.
    caps = when {
      supportsEmail && supportsDialing -> ContactMethod.ALL
      supportsEmail -> ContactMethod.EMAIL
      supportsDialing -> ContactMethod.PHONE
      else -> ContactMethod.NONE
    }

    button_separator.setVisibleOrGoneWithConstraints(caps != ContactMethod.NONE)
    button_white_padding.setVisibleOrGoneWithConstraints(caps != ContactMethod.NONE)
    contact_button.setVisibleOrGoneWithConstraints(
        (caps == ContactMethod.PHONE) || (caps == ContactMethod.EMAIL))
    contact_button_email.setVisibleOrGoneWithConstraints(caps == ContactMethod.ALL)
    contact_button_phone.setVisibleOrGoneWithConstraints(caps == ContactMethod.ALL)
  }

  private fun handleEmail(context: Context) = when (contactTo) {
    FeedbackType.PHARMACY -> sendEmailToPharmacy(context, appConfig) {
      Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
    }
    FeedbackType.FEEDBACK -> sendFeedbackEmail(context) {
      Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
    }
    else -> {
      this@ContactButtonsFragment.loge("Unsupported argument $contactTo")
    }
  }

  private fun callPharmacy(context: Context) = dialPhone(context, appConfig.phone) {
    Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
  }

  private fun loadPharmacy() {
    // Drops any earlier subscription so that two loads never both update the buttons.
    pharmacyDisposable.dispose()
    pharmacyDisposable = pharmacyManager.getPharmacy()
        .singleIoMain()
        .subscribe({ config -> updateButtons(config) }, { e -> this@ContactButtonsFragment.loge("Error when getting pharmacy", e) })
  }
}
