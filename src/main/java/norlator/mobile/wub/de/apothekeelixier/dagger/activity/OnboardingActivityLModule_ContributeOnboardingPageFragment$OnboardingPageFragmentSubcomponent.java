/*
 * Subcomponent interface that injects an OnboardingPageFragment under OnboardingActivityLModule.
 * Its Builder is seeded with the fragment instance before build().
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.activity;

import dagger.android.AndroidInjector;

import norlator.mobile.wub.de.apothekeelixier.modules.onboarding.OnboardingPageFragment;

public interface OnboardingActivityLModule_ContributeOnboardingPageFragment$OnboardingPageFragmentSubcomponent extends AndroidInjector<OnboardingPageFragment> {

  abstract class Builder extends AndroidInjector.Builder<OnboardingPageFragment> {}
}
