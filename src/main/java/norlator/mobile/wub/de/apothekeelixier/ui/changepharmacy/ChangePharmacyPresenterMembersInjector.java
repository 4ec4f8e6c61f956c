/*
 * Injects a NoReservationDialog with four dependencies: device type, a ResolvablePhoneIntentMaybe,
 * a ResetNoReservationDialogUseCase and AppPreferences. The constructor keeps one Provider for
 * each. injectMembers fetches a value from every provider in that order and passes each to its
 * static setter, which writes the dialog's field directly.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType;
import norlator.mobile.wub.de.apothekeelixier.ui.pharmacyintents.ResetNoReservationDialogUseCase;
import norlator.mobile.wub.de.apothekeelixier.ui.pharmacyintents.ResolvablePhoneIntentMaybe;
import norlator.mobile.wub.de.apothekeelixier.utils.AppPreferences;

import javax.inject.Provider;

public final class ChangePharmacyPresenterMembersInjector implements MembersInjector<NoReservationDialog> {
  @Override
  public void injectMembers(NoReservationDialog instance) {
    // Provider calls happen here rather than in the constructor, so the injector can be built
    // before any of these values exist; if a later get throws, the fields already assigned remain
    // set.
    injectDeviceType(instance, deviceTypeProvider.get());
    injectGetPhoneIntentUseCase(instance, getPhoneIntentUseCaseProvider.get());
    injectSetNoReservationDialogShownUseCase(instance, setNoReservationDialogShownUseCaseProvider.get());
    injectAppPreferences(instance, appPreferencesProvider.get());
  }

  private final Provider<DeviceType> deviceTypeProvider;

  private final Provider<ResolvablePhoneIntentMaybe> getPhoneIntentUseCaseProvider;

  private final Provider<ResetNoReservationDialogUseCase> setNoReservationDialogShownUseCaseProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  public ChangePharmacyPresenterMembersInjector(Provider<DeviceType> deviceTypeProvider,
      Provider<ResolvablePhoneIntentMaybe> getPhoneIntentUseCaseProvider,
      Provider<ResetNoReservationDialogUseCase> setNoReservationDialogShownUseCaseProvider,
      Provider<AppPreferences> appPreferencesProvider) {
    this.deviceTypeProvider = deviceTypeProvider;
    this.getPhoneIntentUseCaseProvider = getPhoneIntentUseCaseProvider;
    this.setNoReservationDialogShownUseCaseProvider = setNoReservationDialogShownUseCaseProvider;
    this.appPreferencesProvider = appPreferencesProvider;
  }

  public static void injectDeviceType(NoReservationDialog instance, DeviceType deviceType) {
    instance.deviceType = deviceType;
  }

  public static void injectGetPhoneIntentUseCase(NoReservationDialog instance,
      ResolvablePhoneIntentMaybe getPhoneIntentUseCase) {
    instance.getPhoneIntentUseCase = getPhoneIntentUseCase;
  }

  /**
   * The field named setNoReservationDialogShownUseCase is typed ResetNoReservationDialogUseCase;
   * this setter is what ties the two together.
   */
  public static void injectSetNoReservationDialogShownUseCase(NoReservationDialog instance,
      ResetNoReservationDialogUseCase setNoReservationDialogShownUseCase) {
    instance.setNoReservationDialogShownUseCase = setNoReservationDialogShownUseCase;
  }

  /**
   * Like the other setters, it stores the argument as given, null included, and relies on the
   * field being assignable from this package.
   */
  public static void injectAppPreferences(NoReservationDialog instance,
      AppPreferences appPreferences) {
    instance.appPreferences = appPreferences;
  }
}
