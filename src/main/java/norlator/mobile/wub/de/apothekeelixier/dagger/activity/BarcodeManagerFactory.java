/*
 * Dagger factory that supplies the BarcodeManager binding. get() asks the provider for a
 * BarcodeManagerImpl and passes it, with the module, to provideBarcodeManager, which returns that
 * same impl instance. Nothing is cached here, so each get() call asks the provider again.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import norlator.mobile.wub.de.apothekeelixier.modules.barcode.business.BarcodeManager;
import norlator.mobile.wub.de.apothekeelixier.modules.barcode.business.BarcodeManagerImpl;
import javax.inject.Provider;

public final class BarcodeManagerFactory implements Factory<BarcodeManager> {
  /**
   * Calls the module method and ignores what it returns, then hands back the impl it was given.
   * checkNotNull throws a NullPointerException with this message if the provider supplied null.
   */
  public static BarcodeManager provideBarcodeManager(BarcodeModule instance,
      BarcodeManagerImpl barcodeManager) {
    instance.provideBarcodeManager(barcodeManager);
    Preconditions.checkNotNull(barcodeManager, "Cannot return null from a non-@Nullable @Provides method");
    return barcodeManager;
  }

  private final BarcodeModule module;
  private final Provider<BarcodeManagerImpl> barcodeManagerProvider;

  public BarcodeManagerFactory(BarcodeModule module, Provider<BarcodeManagerImpl> barcodeManagerProvider) {
    this.module = module;
    this.barcodeManagerProvider = barcodeManagerProvider;
  }

  public static BarcodeManagerFactory create(BarcodeModule module, Provider<BarcodeManagerImpl> barcodeManagerProvider) {
    return new BarcodeManagerFactory(module, barcodeManagerProvider);
  }

  @Override
  public BarcodeManager get() {
    // The provider is read on every call, so whether callers share one instance depends on how
    // that provider is scoped.
    return provideBarcodeManager(module, barcodeManagerProvider.get());
  }
}
