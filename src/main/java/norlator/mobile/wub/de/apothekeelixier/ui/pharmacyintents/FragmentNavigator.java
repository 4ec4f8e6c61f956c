/*
 * Dagger factory that builds a new ResolvableNavigationIntentMaybe on each get call from a
 * CreateNavigationIntentUseCase and an Android PackageManager. The use case is the same type that
 * FragmentPresenter builds from MapIntents. Both providers are resolved again on every call.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.pharmacyintents;

import android.content.pm.PackageManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FragmentNavigator implements Factory<ResolvableNavigationIntentMaybe> {
  private final Provider<CreateNavigationIntentUseCase> configProvider;

  private final Provider<PackageManager> packageManagerProvider;

  public FragmentNavigator(Provider<CreateNavigationIntentUseCase> configProvider,
      Provider<PackageManager> packageManagerProvider) {
    this.configProvider = configProvider;
    this.packageManagerProvider = packageManagerProvider;
  }

  @Override
  public ResolvableNavigationIntentMaybe get() {
    return newInstance(configProvider, packageManagerProvider);
  }

  /**
   * Only stores the providers; neither provider is called here.
   */
  public static FragmentNavigator create(Provider<CreateNavigationIntentUseCase> configProvider,
      Provider<PackageManager> packageManagerProvider) {
    return new FragmentNavigator(configProvider, packageManagerProvider);
  }

  /**
   * The use case is resolved first and the package manager second, matching the constructor's
   * parameter order.
   */
  public static ResolvableNavigationIntentMaybe newInstance(
      Provider<CreateNavigationIntentUseCase> configProvider,
      Provider<PackageManager> packageManagerProvider) {
    return new ResolvableNavigationIntentMaybe(configProvider.get(), packageManagerProvider.get());
  }
}
