/*
 * Tablet variant of the onboarding activity, chosen by createIntent.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.onboarding

class OnboardingActivityL : OnboardingActivity()
