/*
 * Asks the user whether they want to register interest in one pharmacy, which is read from the
 * launching intent, and then replaces the prompt with a thank-you message. Yes sends the interest
 * through PharmacyManager as an asynchronous completable: on success it runs the fade sequence,
 * and on failure it shows an error dialog. No records a decline and runs the same fade sequence.
 * The other button and the Up arrow both navigate back. Two disposables track the pending request
 * and the open error dialog, and onStop releases both.
 */
package norlator.mobile.wub.de.apothekeelixier.ui

import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import norlator.mobile.app.de.apothekeelixier.ViewIds
import norlator.mobile.wub.de.apothekeelixier.commons.completableIoMain
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.business.PharmacyManager
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacySearch
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseActivity
import norlator.mobile.wub.de.apothekeelixier.ui.commons.setVisible
import norlator.mobile.wub.de.apothekeelixier.ui.fragments.slideInFromBottom
import norlator.mobile.wub.de.apothekeelixier.ui.fragments.slideInFromRight
import norlator.mobile.wub.de.apothekeelixier.utils.dialog.styledAlertDialogBuilder
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import javax.inject.Inject
import mobile.wub.de.StBartholomaeusApotheke.R

class PharmacyInterestActivity : BaseActivity(R.layout.activity_pharmacy_interest) {

    @Inject lateinit var pharmacyManager: PharmacyManager

    /**
     * Read from the intent on first access, which happens when the title is set in onCreate; a
     * missing extra, or one of another type, makes the cast throw there.
     */
    private val pharmacySearch: PharmacySearch by lazy {
        (intent.getParcelableExtra<Parcelable>(EXTRA_PHARMACY_SEARCH)) as PharmacySearch
    }
    /**
     * Defaults to true when the extra is absent, so the themer tinting in onCreate only runs when
     * a caller explicitly passes false.
     */
    private val fromSearchActivity: Boolean by lazy { intent.getBooleanExtra(EXTRA_FROM_SEARCH_ACTIVITY, true)}

    /**
     * Starting with empty disposables lets onStop and the reassignments below call dispose before
     * any request or dialog exists.
     */
    private var interestDisposable : Disposable = Disposables.empty()
    private var dialogDisposable : Disposable = Disposables.empty()


    companion object {
        private const val EXTRA_PHARMACY_SEARCH = "EXTRA_PHARMACY_SEARCH"
        private const val EXTRA_FROM_SEARCH_ACTIVITY = "EXTRA_FROM_SEARCH_ACTIVITY"
    }

    /**
     * The two animations are chained: the button container fades out, and when that ends the
     * thank-you text fades in. The thank-you view is switched off before the chain starts so it
     * cannot show during the fade-out, for example when onCreate has already revealed it.
     */
    private fun showThankYouAnimation() {
        val fadeInAnimation = AnimationUtils.loadAnimation (this, R.anim.splash_fade_in )
        val fadeOutAnimation = AnimationUtils.loadAnimation (this, R.anim.splash_fade_out)
        findViewById<TextView>(ViewIds.thankYou).setVisible(false)


        fadeOutAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                // The title and buttons are hidden when the fade starts, so they cannot be tapped
                // again during the transition.
                findViewById<TextView>(ViewIds.buttonTitle).setVisible(false)
                findViewById<LinearLayout>(ViewIds.buttonContainer).setVisible(false)
            }

            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                findViewById<TextView>(ViewIds.thankYou).startAnimation(fadeInAnimation)
            }
        })

        fadeInAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                findViewById<TextView>(ViewIds.thankYou).setVisible(true)
            }

            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) { }
        })

        findViewById<LinearLayout>(ViewIds.buttonContainer).startAnimation(fadeOutAnimation)
    }

    /**
     * The transition is chosen after super.finish with the same tablet check as in onCreate, so
     * the exit matches the entry.
     */
    override fun finish() {
        super.finish()
        if(isTablet){
            slideInFromBottom()
        }else{
            slideInFromRight(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if(isTablet){
            slideInFromBottom()
        }else{
            slideInFromRight(true)
        }
        setSupportActionBar(findViewById(ViewIds.toolbar))

        findViewById<AppCompatTextView>(ViewIds.btnYes).setOnClickListener { sendInterest() }
        findViewById<AppCompatTextView>(ViewIds.btnNo).setOnClickListener { declineInterest() }
        findViewById<AppCompatTextView>(ViewIds.btnChooseAnotherPharmacy).setOnClickListener { onBackPressed() }

        with(supportActionBar!!) { setDisplayHomeAsUpEnabled(true) }
        title = pharmacySearch.name

        // When interest is already recorded for this customer number, the prompt is skipped and
        // the thank-you text is shown straight away.
        if(pharmacyManager.hasPharmacyInterest(pharmacySearch.customerNumber)){
            findViewById<LinearLayout>(ViewIds.uiPromptContainer).visibility = View.GONE
            findViewById<TextView>(ViewIds.thankYou).visibility = View.VISIBLE
        }

        // Themer colours are applied to the buttons and toolbar only when the screen was not
        // opened from the search flow.
        if (!fromSearchActivity) {
            themer.tintBackgrounds(findViewById<AppCompatTextView>(ViewIds.btnYes), findViewById<AppCompatTextView>(ViewIds.btnNo), findViewById<AppCompatTextView>(ViewIds.btnChooseAnotherPharmacy))
            findViewById<Toolbar>(ViewIds.toolbar).let { toolbar ->
                themer.applyToolbarTheme(toolbar)
                themer.tintMenuItems(toolbar.menu)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The Up arrow acts like the back button instead of navigating to a parent activity.
            android.R.id.home -> { onBackPressed(); true }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onStop() {
        // Disposing before super.onStop cancels a pending send, so its callbacks cannot touch the
        // views or open a dialog after the screen stops. It also dismisses any open error dialog.
        dialogDisposable.dispose()
        interestDisposable.dispose()
        super.onStop()
    }

    private fun declineInterest() {
        // A decline has no error path: the thank-you animation always follows the call.
        pharmacyManager.declinePharmacyInterest(pharmacySearch.customerNumber)
        showThankYouAnimation()
    }

    private fun sendInterest() {
        // Disposing the previous subscription first means repeated taps on Yes leave only the
        // latest request running.
        interestDisposable.dispose()
        interestDisposable = pharmacyManager.sendPharmacyInterest(pharmacySearch.customerNumber)
            .completableIoMain()
            .subscribe({ showThankYouAnimation() }, { showErrorDialog() })
    }

    private fun showErrorDialog() {
        val errorMessageResId = R.string.failed_to_perform_action
        val okLabelResId = R.string.ok_label
        val dialog = styledAlertDialogBuilder()
            .setMessage(errorMessageResId)
            .setIcon(android.R.drawable.ic_dialog_alert)
            .setCancelable(true)
            .setPositiveButton(okLabelResId) { di, _ -> di.dismiss() }
            .create()
            .also{ themer.setDialogButtonColorListeners(it) }

        // Disposing the old holder dismisses any earlier error dialog, so a second failure
        // replaces the dialog instead of stacking a new one on top.
        dialogDisposable.dispose()
        dialogDisposable = Disposables.fromAction { dialog.dismiss() }
        dialog.show()
    }
}
