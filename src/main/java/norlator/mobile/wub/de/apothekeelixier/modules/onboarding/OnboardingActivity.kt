/*
 * Hosts the onboarding screens as a pager of page fragments and records completion through
 * OnboardingManager. createIntent starts the tablet subclass when the screen manager reports a
 * tablet. On each start, the pager is rebuilt from one of two three-page lists. Leaving by the
 * back button or by a page button goes through completeOnboarding, which stores the shown flag and
 * then finishes.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.onboarding

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.core.content.ContextCompat
import norlator.mobile.app.de.apothekeelixier.App
import norlator.mobile.wub.de.apothekeelixier.commons.applyToolbarColorToStatusBar
import norlator.mobile.wub.de.apothekeelixier.commons.changeStatusBarColorToLight
import norlator.mobile.wub.de.apothekeelixier.commons.setVisible
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseActivity
import norlator.mobile.wub.de.apothekeelixier.ui.commons.viewStatePagerAdapter
import norlator.mobile.wub.de.apothekeelixier.ui.fragments.slideInFromBottom
import norlator.mobile.wub.de.apothekeelixier.ui.fragments.slideInFromRight
import norlator.mobile.wub.de.apothekeelixier.utils.AppStorage
import kotlinx.android.synthetic.main.activity_onboarding.*
import mobile.wub.de.StBartholomaeusApotheke.R
import ui.extras.withArguments
import javax.inject.Inject

open class OnboardingActivity : BaseActivity(R.layout.activity_onboarding) {

    companion object {
        /**
         * Only the final entry in each list sets isLast, and page fragments use that flag to
         * decide which button to show.
         */
        private val PAGES_DEFAULT = listOf(
                OnboardingPageInfo(R.drawable.ic_doctor_male_2, R.string.onboarding_message_2),
                OnboardingPageInfo(R.drawable.ic_nurse_female, R.string.onboarding_message_3),
                OnboardingPageInfo(R.drawable.ic_doctor_male, R.string.onboarding_message_4, isLast = true)
        )

        private val PAGES_ALTERNATE = listOf(
                OnboardingPageInfo(R.drawable.ic_doctor_female_2, R.string.onboarding_message_1),
                OnboardingPageInfo(R.drawable.ic_doctor_male_2, R.string.onboarding_message_2),
                OnboardingPageInfo(R.drawable.ic_nurse_female, R.string.onboarding_message_3, isLast = true)
        )

        @JvmStatic
        fun createIntent(context: Context): Intent =
                Intent(context, App.SCREEN_SIZE_MANAGER.run {
                    // OnboardingActivityL inherits everything, so the tablet path differs only in
                    // which activity class is launched.
                    if (isTablet) OnboardingActivityL::class.java
                    else OnboardingActivity::class.java
                })
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(createIntent(context))
        }
    }

    @Inject lateinit var onboardingManager: OnboardingManager

    override fun finish() {
        super.finish()
        // The same transition helper runs on the way out as in onCreate, with slideInFromBottom on
        // tablets and slideInFromRight otherwise.
        updateStatusBar()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Backing out counts as completion, so the onboarding is not offered again.
        completeOnboarding()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyToolbarColorToStatusBar(ContextCompat.getColor(this, R.color.background))
        if (isInCorrectOrientation) {
            updateStatusBar()
            // Light status bar styling is applied only when night mode is not active.
            if (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK != Configuration.UI_MODE_NIGHT_YES) {
                changeStatusBarColorToLight()
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }

    override fun onStart() {
        super.onStart()
        // The adapter is rebuilt on every onStart, which also happens when the activity returns
        // from the background.
        setupPager()
    }

    private fun updateStatusBar() {
        if (isTablet) slideInFromBottom(true)
        else slideInFromRight(true)
    }

    private fun setupPager() {
        if (isInCorrectOrientation) {
            // AppStorage.isAvo() selects the list. Each page's info is handed to its fragment as a
            // Parcelable argument under EXTRA_ONBOARDING_DATA.
            uiOnboardingPager.adapter = supportFragmentManager.viewStatePagerAdapter(
                    if (AppStorage.isAvo()) PAGES_ALTERNATE else PAGES_DEFAULT,
                    { OnboardingPageFragment().withArguments(OnboardingPageFragment.EXTRA_ONBOARDING_DATA to it) }
            )
            uiOnboardingPager.setVisible()
            uiOnboardingPagerIndicator.setVisible()
        }
    }

    /**
     * Page fragments call this method, and onBackPressed calls it too. It saves the flag before
     * finish, so the state is stored even if the finish transition is interrupted.
     */
    fun completeOnboarding() {
        onboardingManager.markShown()
        finish()
    }
}
