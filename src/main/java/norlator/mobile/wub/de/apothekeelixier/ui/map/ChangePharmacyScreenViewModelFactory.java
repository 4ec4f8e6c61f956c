/*
 * Builds a PharmacyDetailViewModel from six providers, whose types are
 * ResolvableNavigationIntentMaybe, ResolvablePhoneIntentMaybe, SendPharmacyInterestCompletable,
 * SavePharmacySetupCompletable, PharmacyInterestStatusSingle and TrackingController. The instance
 * only holds the providers. get forwards all six to the static newInstance, which reads each
 * provider once and passes the values to the view model constructor in the same order. Every get
 * therefore produces a new view model, while whether the six collaborators are shared is up to the
 * providers.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.map;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.tracking.TrackingController;
import norlator.mobile.wub.de.apothekeelixier.ui.pharmacyintents.PharmacyInterestStatusSingle;
import norlator.mobile.wub.de.apothekeelixier.ui.pharmacyintents.ResolvableNavigationIntentMaybe;
import norlator.mobile.wub.de.apothekeelixier.ui.pharmacyintents.ResolvablePhoneIntentMaybe;
import norlator.mobile.wub.de.apothekeelixier.ui.pharmacyintents.SavePharmacySetupCompletable;
import norlator.mobile.wub.de.apothekeelixier.ui.pharmacyintents.SendPharmacyInterestCompletable;

import javax.inject.Provider;

/**
 * Generates a {@link PharmacyDetailViewModel} instance
 */
public final class ChangePharmacyScreenViewModelFactory implements Factory<PharmacyDetailViewModel> {
  /**
   * The field order matches the parameter order of the constructor, create and newInstance, and
   * all three must list the same sequence of six types.
   */
  private final Provider<ResolvableNavigationIntentMaybe> resolvableNavigationIntentMaybeProvider;

  private final Provider<ResolvablePhoneIntentMaybe> resolvablePhoneIntentMaybeProvider;

  private final Provider<SendPharmacyInterestCompletable> sendPharmacyInterestProvider;

  private final Provider<SavePharmacySetupCompletable> savePharmacySetupProvider;

  private final Provider<PharmacyInterestStatusSingle> pharmacyInterestStatusProvider;

  private final Provider<TrackingController> trackingControllerProvider;

  public ChangePharmacyScreenViewModelFactory(
      Provider<ResolvableNavigationIntentMaybe> resolvableNavigationIntentMaybeProvider,
      Provider<ResolvablePhoneIntentMaybe> resolvablePhoneIntentMaybeProvider,
      Provider<SendPharmacyInterestCompletable> sendPharmacyInterestProvider,
      Provider<SavePharmacySetupCompletable> savePharmacySetupProvider,
      Provider<PharmacyInterestStatusSingle> pharmacyInterestStatusProvider,
      Provider<TrackingController> trackingControllerProvider) {
    this.resolvableNavigationIntentMaybeProvider = resolvableNavigationIntentMaybeProvider;
    this.resolvablePhoneIntentMaybeProvider = resolvablePhoneIntentMaybeProvider;
    this.sendPharmacyInterestProvider = sendPharmacyInterestProvider;
    this.savePharmacySetupProvider = savePharmacySetupProvider;
    this.pharmacyInterestStatusProvider = pharmacyInterestStatusProvider;
    this.trackingControllerProvider = trackingControllerProvider;
  }

  /**
   * Nothing is cached here, so two get calls return two distinct view models.
   */
  @Override
  public PharmacyDetailViewModel get() {
    return newInstance(resolvableNavigationIntentMaybeProvider, resolvablePhoneIntentMaybeProvider, sendPharmacyInterestProvider, savePharmacySetupProvider, pharmacyInterestStatusProvider, trackingControllerProvider);
  }

  /**
   * Equivalent to the public constructor, taking the same six providers in the same order.
   */
  public static ChangePharmacyScreenViewModelFactory create(
      Provider<ResolvableNavigationIntentMaybe> resolvableNavigationIntentMaybeProvider,
      Provider<ResolvablePhoneIntentMaybe> resolvablePhoneIntentMaybeProvider,
      Provider<SendPharmacyInterestCompletable> sendPharmacyInterestProvider,
      Provider<SavePharmacySetupCompletable> savePharmacySetupProvider,
      Provider<PharmacyInterestStatusSingle> pharmacyInterestStatusProvider,
      Provider<TrackingController> trackingControllerProvider) {
    return new ChangePharmacyScreenViewModelFactory(resolvableNavigationIntentMaybeProvider, resolvablePhoneIntentMaybeProvider, sendPharmacyInterestProvider, savePharmacySetupProvider, pharmacyInterestStatusProvider, trackingControllerProvider);
  }

  /**
   * Static, so a caller that holds the six providers can build a view model without a factory
   * instance.
   */
  public static PharmacyDetailViewModel newInstance(
      Provider<ResolvableNavigationIntentMaybe> resolvableNavigationIntentMaybeProvider,
      Provider<ResolvablePhoneIntentMaybe> resolvablePhoneIntentMaybeProvider,
      Provider<SendPharmacyInterestCompletable> sendPharmacyInterestProvider,
      Provider<SavePharmacySetupCompletable> savePharmacySetupProvider,
      Provider<PharmacyInterestStatusSingle> pharmacyInterestStatusProvider,
      Provider<TrackingController> trackingControllerProvider) {
    // The providers are read left to right. If one throws, the providers after it are not read and
    // no view model is created.
    return new PharmacyDetailViewModel(resolvableNavigationIntentMaybeProvider.get(), resolvablePhoneIntentMaybeProvider.get(), sendPharmacyInterestProvider.get(), savePharmacySetupProvider.get(), pharmacyInterestStatusProvider.get(), trackingControllerProvider.get());
  }
}
