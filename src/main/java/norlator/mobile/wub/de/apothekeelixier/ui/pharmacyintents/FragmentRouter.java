/*
 * Dagger factory that builds a new ResolvablePhoneIntentMaybe on each get call from an Android
 * PackageManager and a CreatePhoneIntentUseCase. The use case is the type that FragmentFactory
 * builds. Both providers are resolved again on every call.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.pharmacyintents;

import android.content.pm.PackageManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FragmentRouter implements Factory<ResolvablePhoneIntentMaybe> {
  private final Provider<PackageManager> packageManagerProvider;

  /**
   * Supplies the phone intent use case, which is passed as the second constructor argument.
   */
  private final Provider<CreatePhoneIntentUseCase> settingsProvider;

  public FragmentRouter(Provider<PackageManager> packageManagerProvider,
      Provider<CreatePhoneIntentUseCase> settingsProvider) {
    this.packageManagerProvider = packageManagerProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public ResolvablePhoneIntentMaybe get() {
    return newInstance(packageManagerProvider, settingsProvider);
  }

  public static FragmentRouter create(Provider<PackageManager> packageManagerProvider,
      Provider<CreatePhoneIntentUseCase> settingsProvider) {
    return new FragmentRouter(packageManagerProvider, settingsProvider);
  }

  /**
   * Here the package manager comes first and the use case second, the reverse of the navigation
   * factory's order, matching this constructor.
   */
  public static ResolvablePhoneIntentMaybe newInstance(
      Provider<PackageManager> packageManagerProvider,
      Provider<CreatePhoneIntentUseCase> settingsProvider) {
    return new ResolvablePhoneIntentMaybe(packageManagerProvider.get(), settingsProvider.get());
  }
}
