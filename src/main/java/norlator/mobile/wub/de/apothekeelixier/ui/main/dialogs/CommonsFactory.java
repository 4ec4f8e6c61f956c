/*
 * Builds AddSubscriptionMessageUseCase instances for Dagger from a PharmacyDetailsLoader and a
 * ConnectivityChecker. get() passes both stored providers to the static newInstance, which
 * resolves each one per call, so every get() returns a new use case.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.main.dialogs;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.ui.commons.drugs.ConnectivityChecker;
import norlator.mobile.wub.de.apothekeelixier.ui.start.tasks.PharmacyDetailsLoader;

import javax.inject.Provider;

public final class CommonsFactory implements Factory<AddSubscriptionMessageUseCase> {
  private final Provider<PharmacyDetailsLoader> startHelperProvider;

  private final Provider<ConnectivityChecker> commonsProvider;

  public CommonsFactory(Provider<PharmacyDetailsLoader> startHelperProvider,
      Provider<ConnectivityChecker> commonsProvider) {
    this.startHelperProvider = startHelperProvider;
    this.commonsProvider = commonsProvider;
  }

  public static CommonsFactory create(Provider<PharmacyDetailsLoader> startHelperProvider,
      Provider<ConnectivityChecker> commonsProvider) {
    return new CommonsFactory(startHelperProvider, commonsProvider);
  }

  public static AddSubscriptionMessageUseCase newInstance(
      Provider<PharmacyDetailsLoader> startHelperProvider,
      Provider<ConnectivityChecker> commonsProvider) {
    // Arguments go in constructor order, loader then checker, and each provider is read exactly
    // once here.
    return new AddSubscriptionMessageUseCase(startHelperProvider.get(), commonsProvider.get());
  }

  @Override
  public AddSubscriptionMessageUseCase get() {
    return newInstance(startHelperProvider, commonsProvider);
  }
}
