/*
 * Members injector that fills the mFingerprintManager field of a TouchEnterDialogFragment.
 * injectMembers fetches a FingerprintManagerCompat from the provider and passes it to the public
 * static setter. That setter writes the field directly and can be called without an injector.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.security.business.touch;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class FingerprintHandlerMembersInjector implements MembersInjector<TouchEnterDialogFragment> {
  public static void injectFingerprintManager(TouchEnterDialogFragment instance,
      FingerprintManagerCompat fingerprintManager) {
    instance.mFingerprintManager = fingerprintManager;
  }

  private final Provider<FingerprintManagerCompat> fingerprintManagerProvider;

  public FingerprintHandlerMembersInjector(Provider<FingerprintManagerCompat> fingerprintManagerProvider) {
    this.fingerprintManagerProvider = fingerprintManagerProvider;
  }

  public static MembersInjector<TouchEnterDialogFragment> create(Provider<FingerprintManagerCompat> fingerprintManagerProvider) {
    return new FingerprintHandlerMembersInjector(fingerprintManagerProvider);
  }

  @Override
  public void injectMembers(TouchEnterDialogFragment instance) {
    // A provider lookup on every injection; any reuse of one manager comes from the provider's
    // scope.
    injectFingerprintManager(instance, fingerprintManagerProvider.get());
  }
}
