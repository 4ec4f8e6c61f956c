/*
 * Dagger factory for HomeScreenManagerImpl, which is built from the hosting AppCompatActivity, a
 * WidgetBuilderRegistry, a DeviceTypeDetector and a HomeScreenManager2. The HomeScreenManager2
 * input is the type HomescreenControllerFactory builds. If that factory backs the provider,
 * resolving this one also builds a style downloader and a style repository.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.homescreen.business;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.ui.norlator.issue.viewbuilders.WidgetBuilderRegistry;
import norlator.mobile.wub.de.apothekeelixier.utils.DeviceTypeDetector;

import javax.inject.Provider;

public final class HomescreenPresenterFactory implements Factory<HomeScreenManagerImpl> {
  private final Provider<AppCompatActivity> activityProvider;

  private final Provider<WidgetBuilderRegistry> viewBuilderProvider;

  private final Provider<DeviceTypeDetector> viewUtilsProvider;

  /**
   * Supplies the HomeScreenManager2 the new manager delegates settings work to; it is resolved
   * only when newInstance runs.
   */
  private final Provider<HomeScreenManager2> settingsProvider;

  public HomescreenPresenterFactory(
      Provider<AppCompatActivity> activityProvider,
      Provider<WidgetBuilderRegistry> viewBuilderProvider,
      Provider<DeviceTypeDetector> viewUtilsProvider,
      Provider<HomeScreenManager2> settingsProvider) {
    this.activityProvider = activityProvider;
    this.viewBuilderProvider = viewBuilderProvider;
    this.viewUtilsProvider = viewUtilsProvider;
    this.settingsProvider = settingsProvider;
  }

  public static HomescreenPresenterFactory create(
      Provider<AppCompatActivity> activityProvider,
      Provider<WidgetBuilderRegistry> viewBuilderProvider,
      Provider<DeviceTypeDetector> viewUtilsProvider,
      Provider<HomeScreenManager2> settingsProvider) {
    return new HomescreenPresenterFactory(
        activityProvider, viewBuilderProvider, viewUtilsProvider, settingsProvider);
  }

  /**
   * Each provider is resolved once, in the order activity, widget registry, device detector,
   * HomeScreenManager2, matching the constructor's arguments; a failing provider aborts the build
   * with its exception.
   */
  public static HomeScreenManagerImpl newInstance(
      Provider<AppCompatActivity> activityProvider,
      Provider<WidgetBuilderRegistry> viewBuilderProvider,
      Provider<DeviceTypeDetector> viewUtilsProvider,
      Provider<HomeScreenManager2> settingsProvider) {
    return new HomeScreenManagerImpl(
        activityProvider.get(),
        viewBuilderProvider.get(),
        viewUtilsProvider.get(),
        settingsProvider.get());
  }

  /**
   * Returns a new manager on every call; whether the activity and the other inputs are shared
   * depends only on what their providers return.
   */
  @Override
  public HomeScreenManagerImpl get() {
    return newInstance(
        activityProvider, viewBuilderProvider, viewUtilsProvider, settingsProvider);
  }
}
