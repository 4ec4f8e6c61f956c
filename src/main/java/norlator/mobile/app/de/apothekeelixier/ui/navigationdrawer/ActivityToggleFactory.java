/*
 * Builds SpecialOffersLauncher objects for dependency injection. get() and the static newInstance
 * share one path, so callers without a factory instance can build one directly from a provider.
 */
package norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivityToggleFactory implements Factory<SpecialOffersLauncher> {
  private final Provider<AppCompatActivity> activity;

  public ActivityToggleFactory(Provider<AppCompatActivity> activity) {
    this.activity = activity;
  }

  @Override
  public SpecialOffersLauncher get() {
    return newInstance(activity);
  }

  public static ActivityToggleFactory create(Provider<AppCompatActivity> activity) {
    return new ActivityToggleFactory(activity);
  }

  public static SpecialOffersLauncher newInstance(Provider<AppCompatActivity> activity) {
    // No instance is cached, so every call resolves the provider and constructs a new launcher.
    return new SpecialOffersLauncher(activity.get());
  }
}
