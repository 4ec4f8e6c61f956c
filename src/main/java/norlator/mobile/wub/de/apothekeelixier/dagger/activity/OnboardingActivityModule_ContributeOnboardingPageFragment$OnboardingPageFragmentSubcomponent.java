/*
 * Subcomponent interface that injects an OnboardingPageFragment under OnboardingActivityModule.
 * The Builder receives the fragment instance before build() yields the injector.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.activity;

import dagger.android.AndroidInjector;

import norlator.mobile.wub.de.apothekeelixier.modules.onboarding.OnboardingPageFragment;

public interface OnboardingActivityModule_ContributeOnboardingPageFragment$OnboardingPageFragmentSubcomponent extends AndroidInjector<OnboardingPageFragment> {

  abstract class Builder extends AndroidInjector.Builder<OnboardingPageFragment> {}
}
