/*
 * Assembles MainMessagesUseCase for Dagger from seven dialog and message use cases: message,
 * subscription, preferences, preorder contact, tracking, security and onboarding. Only the
 * providers are stored. get() passes all seven to the static newInstance, which resolves each once
 * and calls the constructor, so every call builds a new MainMessagesUseCase.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.main.dialogs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StateFactory implements Factory<MainMessagesUseCase> {
  /**
   * Each provider feeds one positional constructor argument. Its type, not the field name, tells
   * which use case it yields.
   */
  private final Provider<MessageDialogSingle> handlerProvider;

  private final Provider<AddSubscriptionMessageUseCase> commonsProvider;

  private final Provider<PreferencesDialogSingle> preferenceProvider;

  private final Provider<PreorderContactDialogSingle> utilsProvider;

  private final Provider<AddTrackingIfNeededUseCase> drugProvider;

  private final Provider<SecurityDialogSingle> securityProvider;

  private final Provider<OnboardingDialogSingle> onboardingProvider;

  public StateFactory(Provider<MessageDialogSingle> handlerProvider,
      Provider<AddSubscriptionMessageUseCase> commonsProvider,
      Provider<PreferencesDialogSingle> preferenceProvider,
      Provider<PreorderContactDialogSingle> utilsProvider,
      Provider<AddTrackingIfNeededUseCase> drugProvider,
      Provider<SecurityDialogSingle> securityProvider,
      Provider<OnboardingDialogSingle> onboardingProvider) {
    this.handlerProvider = handlerProvider;
    this.commonsProvider = commonsProvider;
    this.preferenceProvider = preferenceProvider;
    this.utilsProvider = utilsProvider;
    this.drugProvider = drugProvider;
    this.securityProvider = securityProvider;
    this.onboardingProvider = onboardingProvider;
  }

  public static StateFactory create(Provider<MessageDialogSingle> handlerProvider,
      Provider<AddSubscriptionMessageUseCase> commonsProvider,
      Provider<PreferencesDialogSingle> preferenceProvider,
      Provider<PreorderContactDialogSingle> utilsProvider,
      Provider<AddTrackingIfNeededUseCase> drugProvider,
      Provider<SecurityDialogSingle> securityProvider,
      Provider<OnboardingDialogSingle> onboardingProvider) {
    return new StateFactory(handlerProvider, commonsProvider, preferenceProvider, utilsProvider, drugProvider, securityProvider, onboardingProvider);
  }

  public static MainMessagesUseCase newInstance(
      Provider<MessageDialogSingle> handlerProvider,
      Provider<AddSubscriptionMessageUseCase> commonsProvider,
      Provider<PreferencesDialogSingle> preferenceProvider,
      Provider<PreorderContactDialogSingle> utilsProvider,
      Provider<AddTrackingIfNeededUseCase> drugProvider,
      Provider<SecurityDialogSingle> securityProvider,
      Provider<OnboardingDialogSingle> onboardingProvider) {
    // The argument order must stay: message, subscription, preferences, preorder contact,
    // tracking, security, onboarding. Providers are read left to right, so if one fails, the later
    // ones are never queried and no use case is created.
    return new MainMessagesUseCase(handlerProvider.get(), commonsProvider.get(), preferenceProvider.get(), utilsProvider.get(), drugProvider.get(), securityProvider.get(), onboardingProvider.get());
  }

  @Override
  public MainMessagesUseCase get() {
    // The providers themselves are handed over, so all seven lookups run again on every get().
    return newInstance(handlerProvider, commonsProvider, preferenceProvider, utilsProvider, drugProvider, securityProvider, onboardingProvider);
  }
}
