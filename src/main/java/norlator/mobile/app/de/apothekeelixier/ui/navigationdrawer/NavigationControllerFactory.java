/*
 * Assembles a DrawerNavigator2 from twelve injected dependencies. The factory keeps one provider
 * per constructor argument, and get() forwards them all to the static newInstance. newInstance
 * resolves each provider and passes the results positionally to the DrawerNavigator2 constructor.
 * The sibling factories in this package can serve as three of these providers, for
 * DrawerNavigator, SpecialOffersLauncher and PharmacyServicesNavigation, because a Dagger Factory
 * is itself a Provider. No object is cached, so each get() builds a new navigator.
 */
package norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.tracking.TrackingController;
import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType;
import norlator.mobile.wub.de.apothekeelixier.modules.user.business.UserManager;
import norlator.mobile.wub.de.apothekeelixier.ui.ThemeColorizer;
import norlator.mobile.wub.de.apothekeelixier.ui.navigationdrawer.drugscreens.DrugScreenNavigator;
import norlator.mobile.wub.de.apothekeelixier.ui.navigationdrawer.emergency.EmergencyNavigator;
import norlator.mobile.wub.de.apothekeelixier.ui.navigationdrawer.settings.SettingsNavigator;
import norlator.mobile.wub.de.apothekeelixier.utils.MapIntents;

import javax.inject.Provider;

public final class NavigationControllerFactory implements Factory<DrawerNavigator2> {
  private final Provider<AppCompatActivity> activity;

  /**
   * Field names do not track their types here: appUtils supplies MapIntents, profile a
   * TrackingController and callbacks a ThemeColorizer, and the binder and helper fields supply
   * navigators, so match fields by type when editing.
   */
  private final Provider<MapIntents> appUtils;

  private final Provider<DeviceType> deviceType;

  private final Provider<TrackingController> profile;

  private final Provider<UserManager> userManager;

  private final Provider<ThemeColorizer> callbacks;

  /**
   * Resolves to a DrawerNavigator, which ActivityHelperFactory builds from the same activity type.
   */
  private final Provider<DrawerNavigator> activityHelper;

  private final Provider<SettingsNavigator> menuBinder;

  private final Provider<SpecialOffersLauncher> toggleHelper;

  private final Provider<EmergencyNavigator> itemBinder;

  private final Provider<DrugScreenNavigator> drugScreenNavigator;

  private final Provider<PharmacyServicesNavigation> navigator;

  public NavigationControllerFactory(Provider<AppCompatActivity> activity,
      Provider<MapIntents> appUtils, Provider<DeviceType> deviceType,
      Provider<TrackingController> profile, Provider<UserManager> userManager,
      Provider<ThemeColorizer> callbacks, Provider<DrawerNavigator> activityHelper,
      Provider<SettingsNavigator> menuBinder, Provider<SpecialOffersLauncher> toggleHelper,
      Provider<EmergencyNavigator> itemBinder, Provider<DrugScreenNavigator> drugScreenNavigator,
      Provider<PharmacyServicesNavigation> navigator) {
    this.activity = activity;
    this.appUtils = appUtils;
    this.deviceType = deviceType;
    this.profile = profile;
    this.userManager = userManager;
    this.callbacks = callbacks;
    this.activityHelper = activityHelper;
    this.menuBinder = menuBinder;
    this.toggleHelper = toggleHelper;
    this.itemBinder = itemBinder;
    this.drugScreenNavigator = drugScreenNavigator;
    this.navigator = navigator;
  }

  @Override
  public DrawerNavigator2 get() {
    // Delegates to newInstance rather than duplicating the construction, so injected and manual
    // builds share one code path.
    return newInstance(activity, appUtils, deviceType, profile, userManager, callbacks, activityHelper, menuBinder, toggleHelper, itemBinder, drugScreenNavigator, navigator);
  }

  /**
   * Static entry point that only wraps the twelve providers; nothing is resolved until get() runs.
   */
  public static NavigationControllerFactory create(Provider<AppCompatActivity> activity,
      Provider<MapIntents> appUtils, Provider<DeviceType> deviceType,
      Provider<TrackingController> profile, Provider<UserManager> userManager,
      Provider<ThemeColorizer> callbacks, Provider<DrawerNavigator> activityHelper,
      Provider<SettingsNavigator> menuBinder, Provider<SpecialOffersLauncher> toggleHelper,
      Provider<EmergencyNavigator> itemBinder, Provider<DrugScreenNavigator> drugScreenNavigator,
      Provider<PharmacyServicesNavigation> navigator) {
    return new NavigationControllerFactory(activity, appUtils, deviceType, profile, userManager, callbacks, activityHelper, menuBinder, toggleHelper, itemBinder, drugScreenNavigator, navigator);
  }

  public static DrawerNavigator2 newInstance(Provider<AppCompatActivity> activity,
      Provider<MapIntents> appUtils, Provider<DeviceType> deviceType,
      Provider<TrackingController> profile, Provider<UserManager> userManager,
      Provider<ThemeColorizer> callbacks, Provider<DrawerNavigator> activityHelper,
      Provider<SettingsNavigator> menuBinder, Provider<SpecialOffersLauncher> toggleHelper,
      Provider<EmergencyNavigator> itemBinder, Provider<DrugScreenNavigator> drugScreenNavigator,
      Provider<PharmacyServicesNavigation> navigator) {
    // Arguments are evaluated left to right, so activity is resolved first and navigator last. If
    // any provider throws, the later providers are never called and nothing is built. The argument
    // order must match the DrawerNavigator2 constructor's parameter list.
    return new DrawerNavigator2(activity.get(), appUtils.get(), deviceType.get(), profile.get(), userManager.get(), callbacks.get(), activityHelper.get(), menuBinder.get(), toggleHelper.get(), itemBinder.get(), drugScreenNavigator.get(), navigator.get());
  }
}
