/*
 * Renders one onboarding page from the OnboardingPageInfo in its arguments. It shows one of two
 * buttons depending on isLast, and both buttons end onboarding through the host activity.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.onboarding

import android.os.Bundle
import android.view.View
import norlator.mobile.wub.de.apothekeelixier.commons.setGoneOrVisible
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_onboarding_page.*
import mobile.wub.de.StBartholomaeusApotheke.R
import ui.extras.argument

class OnboardingPageFragment : BaseFragment(R.layout.fragment_onboarding_page) {

    companion object {

        const val EXTRA_ONBOARDING_DATA = "EXTRA_ONBOARDING_DATA"

    }

    /**
     * This property is filled from the argument that OnboardingActivity.setupPager attaches
     * through withArguments.
     */
    private val pageInfo: OnboardingPageInfo by argument(EXTRA_ONBOARDING_DATA)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        uiOnboardingImage.setImageResource(pageInfo.imageRes)
        uiOnboardingTitle.setText(pageInfo.titleRes)
        // The two buttons are given opposite isLast values, so they are always in opposite
        // visibility states.
        uiOnboardingSkip.setGoneOrVisible(pageInfo.isLast)
        uiOnboardingSkip.setOnClickListener { finishOnboarding() }
        uiOnboardingStart.setGoneOrVisible(!pageInfo.isLast)
        uiOnboardingStart.isActivated = true
        uiOnboardingStart.setOnClickListener { finishOnboarding() }
    }

    /**
     * The host must be OnboardingActivity or a subclass of it; any other host makes the cast
     * throw.
     */
    private fun finishOnboarding() {
        (activity as OnboardingActivity).completeOnboarding()
    }
}
