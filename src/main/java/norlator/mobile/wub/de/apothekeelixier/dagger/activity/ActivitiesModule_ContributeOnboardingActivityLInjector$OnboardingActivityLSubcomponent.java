/*
 * Dagger subcomponent for OnboardingActivityL, distinct from the one for OnboardingActivity. Its
 * empty abstract builder inherits seedInstance and build from AndroidInjector.Builder.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.activity;

import dagger.android.AndroidInjector;

import norlator.mobile.wub.de.apothekeelixier.modules.onboarding.OnboardingActivityL;

public interface ActivitiesModule_ContributeOnboardingActivityLInjector$OnboardingActivityLSubcomponent extends AndroidInjector<OnboardingActivityL> {
  abstract class OnboardingActivityLSubcomponentBuilder extends AndroidInjector.Builder<OnboardingActivityL> {
  }
}
