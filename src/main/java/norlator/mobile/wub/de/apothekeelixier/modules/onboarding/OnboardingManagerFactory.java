/*
 * Builds OnboardingManager objects for Dagger. get() passes the stored Context provider to
 * newInstance, which asks it for a Context and constructs a new OnboardingManager, so every get()
 * call yields a separate instance; create() only wraps the provider.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.onboarding;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OnboardingManagerFactory implements Factory<OnboardingManager> {
  private final Provider<Context> contextProvider;

  public OnboardingManagerFactory(Provider<Context> glueProvider) {
    this.contextProvider = glueProvider;
  }

  @Override
  public OnboardingManager get() {
    return newInstance(contextProvider);
  }

  public static OnboardingManagerFactory create(Provider<Context> glueProvider) {
    return new OnboardingManagerFactory(glueProvider);
  }

  public static OnboardingManager newInstance(Provider<Context> glueProvider) {
    return new OnboardingManager(glueProvider.get());
  }
}
