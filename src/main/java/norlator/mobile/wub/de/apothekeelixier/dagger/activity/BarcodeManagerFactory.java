package norlator.mobile.wub.de.apothekeelixier.dagger.activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import norlator.mobile.wub.de.apothekeelixier.modules.barcode.business.BarcodeManager;
import norlator.mobile.wub.de.apothekeelixier.modules.barcode.business.BarcodeManagerImpl;

public final class BarcodeManagerFactory implements Factory<BarcodeManager> {
  /**
   * Hands back the BarcodeManagerImpl argument itself, typed as BarcodeManager; a null argument
   * reaches the module call first, then fails the null check.
   */
  public static BarcodeManager provideBarcodeManager(BarcodeModule instance,
      BarcodeManagerImpl barcodeManager) {
    instance.provideBarcodeManager(barcodeManager);
    Preconditions.checkNotNull(barcodeManager, "Cannot return null from a non-@Nullable @Provides method");
    return barcodeManager;
  }
}
