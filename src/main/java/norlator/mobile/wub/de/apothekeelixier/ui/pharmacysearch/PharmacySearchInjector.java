package norlator.mobile.wub.de.apothekeelixier.ui.pharmacysearch;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType;
import norlator.mobile.wub.de.apothekeelixier.modules.onboarding.OnboardingManager;

/**
 * Writes PharmacySearchActivity's deviceType and onboardingManager fields directly. Renaming
 * either field, or making it private, breaks these setters.
 */
public final class PharmacySearchInjector implements MembersInjector<PharmacySearchActivity> {
  public static void setDeviceType(PharmacySearchActivity instance, DeviceType deviceType) {
    instance.deviceType = deviceType;
  }

  public static void setOnboardingManager(PharmacySearchActivity instance,
       OnboardingManager onboardingManager) {
    instance.onboardingManager = onboardingManager;
  }
}
