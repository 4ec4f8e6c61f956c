/*
 * Builds OnboardingStatusUseCase objects for Dagger, each wrapping the OnboardingManager that
 * onboardingProvider returns when get() is called. The static newInstance does the provider lookup
 * and the construction, so every call returns a new use case and none is cached here.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.main.dialogs;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.onboarding.OnboardingManager;

import javax.inject.Provider;

public final class OnboardingStateFactory implements Factory<OnboardingStatusUseCase> {
  private final Provider<OnboardingManager> onboardingProvider;

  public OnboardingStateFactory(Provider<OnboardingManager> onboardingProvider) {
    this.onboardingProvider = onboardingProvider;
  }

  public static OnboardingStateFactory create(Provider<OnboardingManager> onboardingProvider) {
    return new OnboardingStateFactory(onboardingProvider);
  }

  public static OnboardingStatusUseCase newInstance(
      Provider<OnboardingManager> onboardingProvider) {
    return new OnboardingStatusUseCase(onboardingProvider.get());
  }

  @Override
  public OnboardingStatusUseCase get() {
    return newInstance(onboardingProvider);
  }
}
