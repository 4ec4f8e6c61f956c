package norlator.mobile.wub.de.apothekeelixier.modules.security.business.touch;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import dagger.MembersInjector;

public final class FingerprintHandlerMembersInjector implements MembersInjector<TouchEnterDialogFragment> {
  public static void injectFingerprintManager(TouchEnterDialogFragment instance,
      FingerprintManagerCompat fingerprintManager) {
    // Writes the field directly, so mFingerprintManager must stay visible within this package.
    instance.mFingerprintManager = fingerprintManager;
  }
}
