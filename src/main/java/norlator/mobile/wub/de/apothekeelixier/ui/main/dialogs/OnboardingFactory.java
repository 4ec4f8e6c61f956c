/*
 * Builds OnboardingDialogSingle use cases for Dagger by taking an OnboardingManager from
 * onboardingProvider and passing it to the constructor. get() goes through the static newInstance,
 * so every call makes a new use case and queries the provider again.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.main.dialogs;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.onboarding.OnboardingManager;

import javax.inject.Provider;

public final class OnboardingFactory implements Factory<OnboardingDialogSingle> {
  private final Provider<OnboardingManager> onboardingProvider;

  public OnboardingFactory(Provider<OnboardingManager> onboardingProvider) {
    this.onboardingProvider = onboardingProvider;
  }

  public static OnboardingFactory create(Provider<OnboardingManager> onboardingProvider) {
    return new OnboardingFactory(onboardingProvider);
  }

  public static OnboardingDialogSingle newInstance(
      Provider<OnboardingManager> onboardingProvider) {
    return new OnboardingDialogSingle(onboardingProvider.get());
  }

  @Override
  public OnboardingDialogSingle get() {
    return newInstance(onboardingProvider);
  }
}
