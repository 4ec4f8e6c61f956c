/*
 * Builds PharmacyColors objects for Dagger from five providers: a PharmacyManager, a
 * HomeScreenManager2, the AppCompatActivity, a DeviceType and an AnalyticsTracker. get() passes
 * the providers to newInstance. newInstance takes one value from each provider and calls the
 * PharmacyColors constructor with them in that order, so every get() returns a new object.
 * create() only wraps the providers.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.business;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType;
import norlator.mobile.wub.de.apothekeelixier.events.analytics.AnalyticsTracker;
import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.business.HomeScreenManager2;

import javax.inject.Provider;

public final class PharmacyPresenterFactory implements Factory<PharmacyColors> {
  private final Provider<PharmacyManager> presenterManagerProvider;

  private final Provider<HomeScreenManager2> homeScreenManagerProvider;

  private final Provider<AppCompatActivity> activityProvider;

  private final Provider<DeviceType> deviceTypeProvider;

  /**
   * Holds the AnalyticsTracker provider, whose value becomes the fifth argument of the
   * PharmacyColors constructor.
   */
  private final Provider<AnalyticsTracker> preferencesProvider;

  public PharmacyPresenterFactory(Provider<PharmacyManager> presenterManagerProvider,
      Provider<HomeScreenManager2> homeScreenManagerProvider,
      Provider<AppCompatActivity> activityProvider, Provider<DeviceType> deviceTypeProvider,
      Provider<AnalyticsTracker> preferencesProvider) {
    this.presenterManagerProvider = presenterManagerProvider;
    this.homeScreenManagerProvider = homeScreenManagerProvider;
    this.activityProvider = activityProvider;
    this.deviceTypeProvider = deviceTypeProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public PharmacyColors get() {
    return newInstance(presenterManagerProvider, homeScreenManagerProvider, activityProvider, deviceTypeProvider, preferencesProvider);
  }

  public static PharmacyPresenterFactory create(
      Provider<PharmacyManager> presenterManagerProvider,
      Provider<HomeScreenManager2> homeScreenManagerProvider,
      Provider<AppCompatActivity> activityProvider, Provider<DeviceType> deviceTypeProvider,
      Provider<AnalyticsTracker> preferencesProvider) {
    return new PharmacyPresenterFactory(presenterManagerProvider, homeScreenManagerProvider, activityProvider, deviceTypeProvider, preferencesProvider);
  }

  public static PharmacyColors newInstance(Provider<PharmacyManager> presenterManagerProvider,
      Provider<HomeScreenManager2> homeScreenManagerProvider,
      Provider<AppCompatActivity> activityProvider, Provider<DeviceType> deviceTypeProvider,
      Provider<AnalyticsTracker> preferencesProvider) {
    // The activity provider is read on every call, so each PharmacyColors gets whatever activity
    // that provider returns at the moment it is built.
    return new PharmacyColors(presenterManagerProvider.get(), homeScreenManagerProvider.get(), activityProvider.get(), deviceTypeProvider.get(), preferencesProvider.get());
  }
}
