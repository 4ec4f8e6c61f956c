/*
 * Subcomponent that lets Dagger inject OnboardingActivity. The nested builder extends
 * AndroidInjector.Builder and is seeded with the activity before building.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.activity;

import dagger.android.AndroidInjector;

import norlator.mobile.wub.de.apothekeelixier.modules.onboarding.OnboardingActivity;

public interface ActivitiesModule_ContributeOnboardingActivityInjector$OnboardingActivitySubcomponent extends AndroidInjector<OnboardingActivity> {
  abstract class OnboardingActivitySubcomponentBuilder extends AndroidInjector.Builder<OnboardingActivity> {
  }
}
