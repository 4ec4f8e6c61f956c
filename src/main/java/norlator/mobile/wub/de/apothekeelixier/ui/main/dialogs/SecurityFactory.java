/*
 * Builds SecurityDialogSingle use cases for Dagger, each constructed around a SecurityManager
 * taken from securityProvider. Construction happens in the static newInstance, which get() calls,
 * so every get() reads the provider once and returns a new use case.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.main.dialogs;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.security.business.SecurityManager;

import javax.inject.Provider;

public final class SecurityFactory implements Factory<SecurityDialogSingle> {
  private final Provider<SecurityManager> securityProvider;

  public SecurityFactory(Provider<SecurityManager> securityProvider) {
    this.securityProvider = securityProvider;
  }

  public static SecurityFactory create(Provider<SecurityManager> securityProvider) {
    return new SecurityFactory(securityProvider);
  }

  public static SecurityDialogSingle newInstance(Provider<SecurityManager> securityProvider) {
    return new SecurityDialogSingle(securityProvider.get());
  }

  @Override
  public SecurityDialogSingle get() {
    return newInstance(securityProvider);
  }
}
