/*
 * Gives a NoSubscriptionDialog its single injected dependency: injectMembers takes one
 * ResolvablePhoneIntentMaybe from the stored provider and writes it into the dialog's
 * getPhoneIntentUseCase field.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy;

import dagger.MembersInjector;

import norlator.mobile.wub.de.apothekeelixier.ui.pharmacyintents.ResolvablePhoneIntentMaybe;

import javax.inject.Provider;

public final class ChangePharmacyHelperMembersInjector implements MembersInjector<NoSubscriptionDialog> {
  @Override
  public void injectMembers(NoSubscriptionDialog instance) {
    injectGetPhoneIntentUseCase(instance, getPhoneIntentUseCaseProvider.get());
  }

  private final Provider<ResolvablePhoneIntentMaybe> getPhoneIntentUseCaseProvider;

  public ChangePharmacyHelperMembersInjector(
      Provider<ResolvablePhoneIntentMaybe> getPhoneIntentUseCaseProvider) {
    this.getPhoneIntentUseCaseProvider = getPhoneIntentUseCaseProvider;
  }

  /**
   * Static setter usable without an injector; it assigns the field directly, so that field must
   * stay visible within this package.
   */
  public static void injectGetPhoneIntentUseCase(NoSubscriptionDialog instance,
      ResolvablePhoneIntentMaybe getPhoneIntentUseCase) {
    instance.getPhoneIntentUseCase = getPhoneIntentUseCase;
  }
}
