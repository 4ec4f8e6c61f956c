/*
 * Creates a PreorderMenu from a PreorderFragment and a DeviceType by delegating to the static
 * PreorderFactory.createPreorderMenu. get() resolves the fragment and the device type from their
 * Providers and hands both to provideMenu, which null-checks the menu.
 */
package norlator.mobile.de.apothekeelixier.dagger.application.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder.PreorderFragment;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder.PreorderMenu;
import javax.inject.Provider;

public final class PreorderMenuFactory implements Factory<PreorderMenu> {
  /**
   * Unlike PreorderMenuActivityFactory, this builds the menu from a fragment rather than an
   * activity. A null result throws NullPointerException.
   */
  public static PreorderMenu provideMenu(PreorderFragment app, DeviceType deviceType) {
    PreorderMenu instance = PreorderFactory.createPreorderMenu(app, deviceType);
    Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }

  /**
   * Resolved on every get(), so each menu is built for the fragment the graph currently supplies.
   */
  private final Provider<PreorderFragment> appProvider;
  private final Provider<DeviceType> deviceTypeProvider;

  public PreorderMenuFactory(Provider<PreorderFragment> appProvider, Provider<DeviceType> deviceTypeProvider) {
    this.appProvider = appProvider;
    this.deviceTypeProvider = deviceTypeProvider;
  }

  public static PreorderMenuFactory create(Provider<PreorderFragment> appProvider, Provider<DeviceType> deviceTypeProvider) {
    return new PreorderMenuFactory(appProvider, deviceTypeProvider);
  }

  @Override
  public PreorderMenu get() {
    // The fragment is resolved before the device type because Java evaluates arguments left to
    // right.
    return provideMenu(appProvider.get(), deviceTypeProvider.get());
  }
}
