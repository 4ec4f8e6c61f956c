/*
 * Injects a DeviceType and an OnboardingManager into a PharmacySearchActivity. Both providers are
 * stored at construction. injectMembers reads them in order and writes each result straight to the
 * activity's fields via the static setters.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.pharmacysearch;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType;
import norlator.mobile.wub.de.apothekeelixier.modules.onboarding.OnboardingManager;
import javax.inject.Provider;

public final class PharmacySearchInjector implements MembersInjector<PharmacySearchActivity> {
  /**
   * A direct field write, so the activity field must not be private. The setter does not reject
   * null.
   */
  public static void setDeviceType(PharmacySearchActivity instance, DeviceType deviceType) {
    instance.deviceType = deviceType;
  }

  public static void setOnboardingManager(PharmacySearchActivity instance,
       OnboardingManager onboardingManager) {
    instance.onboardingManager = onboardingManager;
  }

  private final Provider<DeviceType> deviceTypeProvider;
  private final Provider<OnboardingManager> onboardingManagerProvider;

  public PharmacySearchInjector(Provider<DeviceType> deviceTypeProvider, Provider<OnboardingManager> onboardingManagerProvider) {
    this.deviceTypeProvider = deviceTypeProvider;
    this.onboardingManagerProvider = onboardingManagerProvider;
  }

  public static MembersInjector<PharmacySearchActivity> create(Provider<DeviceType> deviceTypeProvider, Provider<OnboardingManager> onboardingManagerProvider) {
    return new PharmacySearchInjector(deviceTypeProvider, onboardingManagerProvider);
  }

  @Override
  public void injectMembers(PharmacySearchActivity instance) {
    // deviceType is assigned before onboardingManager. A failure in the second provider leaves the
    // first field set.
    setDeviceType(instance, deviceTypeProvider.get());
    setOnboardingManager(instance, onboardingManagerProvider.get());
  }
}
