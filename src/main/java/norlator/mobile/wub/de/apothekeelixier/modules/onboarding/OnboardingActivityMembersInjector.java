/*
 * Sets the onboardingManager field of an existing OnboardingActivity, as Dagger's MembersInjector
 * contract requires. injectMembers takes one OnboardingManager from the provider on each call and
 * passes it to the static setter, which other code can also call directly.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.onboarding;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnboardingActivityMembersInjector implements MembersInjector<OnboardingActivity> {
  private final Provider<OnboardingManager> onboardingManagerProvider;

  public OnboardingActivityMembersInjector(Provider<OnboardingManager> onboardingManagerProvider) {
    this.onboardingManagerProvider = onboardingManagerProvider;
  }

  @Override
  public void injectMembers(OnboardingActivity instance) {
    injectOnboardingManager(instance, onboardingManagerProvider.get());
  }

  public static void injectOnboardingManager(OnboardingActivity instance,
      OnboardingManager onboardingManager) {
    instance.onboardingManager = onboardingManager;
  }
}
