/*
 * Builds MessageDialogSingle use cases for Dagger from a PharmacyDetailsLoader supplied by
 * startHelperProvider. get() calls the static newInstance, which reads the provider and runs the
 * constructor, so each call returns a new use case and the factory stores nothing but the
 * provider.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.main.dialogs;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.ui.start.tasks.PharmacyDetailsLoader;

import javax.inject.Provider;

public final class StartFactory implements Factory<MessageDialogSingle> {
  private final Provider<PharmacyDetailsLoader> startHelperProvider;

  public StartFactory(Provider<PharmacyDetailsLoader> startHelperProvider) {
    this.startHelperProvider = startHelperProvider;
  }

  public static StartFactory create(Provider<PharmacyDetailsLoader> startHelperProvider) {
    return new StartFactory(startHelperProvider);
  }

  public static MessageDialogSingle newInstance(
      Provider<PharmacyDetailsLoader> startHelperProvider) {
    return new MessageDialogSingle(startHelperProvider.get());
  }

  @Override
  public MessageDialogSingle get() {
    return newInstance(startHelperProvider);
  }
}
