/*
 * Builds a PreorderMenu for an AppCompatActivity and a DeviceType using the static
 * PreorderModule2.providePreorderMenu. get() resolves both Providers, activity first, and passes
 * the values to provideMenu, which rejects a null menu.
 */
package norlator.mobile.de.apothekeelixier.dagger.application.modules;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder.PreorderMenu;
import javax.inject.Provider;

public final class PreorderMenuActivityFactory implements Factory<PreorderMenu> {
  /**
   * Static, so a menu can be made from values already at hand. It throws NullPointerException if
   * the module returns null.
   */
  public static PreorderMenu provideMenu(AppCompatActivity app, DeviceType deviceType) {
    PreorderMenu instance = PreorderModule2.providePreorderMenu(app, deviceType);
    Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }

  private final Provider<AppCompatActivity> appProvider;
  /**
   * Resolved anew on every get() together with appProvider; no menu is cached.
   */
  private final Provider<DeviceType> deviceTypeProvider;

  public PreorderMenuActivityFactory(Provider<AppCompatActivity> appProvider, Provider<DeviceType> deviceTypeProvider) {
    this.appProvider = appProvider;
    this.deviceTypeProvider = deviceTypeProvider;
  }

  public static PreorderMenuActivityFactory create(Provider<AppCompatActivity> appProvider, Provider<DeviceType> deviceTypeProvider) {
    return new PreorderMenuActivityFactory(appProvider, deviceTypeProvider);
  }

  @Override
  public PreorderMenu get() {
    // The activity is resolved before the device type because Java evaluates arguments left to
    // right.
    return provideMenu(appProvider.get(), deviceTypeProvider.get());
  }
}
