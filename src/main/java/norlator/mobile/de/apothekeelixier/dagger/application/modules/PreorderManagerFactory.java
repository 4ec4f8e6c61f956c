/*
 * Binds a PreorderManagerImpl as the PreorderManager interface. get() obtains the implementation
 * from instanceProvider and passes it to providePreorderManager. That method calls
 * PreorderModule.providePreorderManager with it and returns the same object, cast to
 * PreorderManager.
 */
package norlator.mobile.de.apothekeelixier.dagger.application.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import norlator.mobile.wub.de.apothekeelixier.modules.preorder.business.PreorderManager;
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.business.PreorderManagerImpl;

import javax.inject.Provider;

public final class PreorderManagerFactory implements Factory<PreorderManager> {
  private final PreorderModule module;

  /**
   * Supplies the concrete manager; its scope decides whether repeated get() calls share one
   * instance.
   */
  private final Provider<PreorderManagerImpl> instanceProvider;

  public PreorderManagerFactory(
      PreorderModule module, Provider<PreorderManagerImpl> instanceProvider) {
    this.module = module;
    this.instanceProvider = instanceProvider;
  }

  public static PreorderManagerFactory create(
      PreorderModule module, Provider<PreorderManagerImpl> instanceProvider) {
    return new PreorderManagerFactory(module, instanceProvider);
  }

  public static PreorderManager providePreorderManager(
      PreorderModule instance, PreorderManagerImpl instance2) {
    // The implementation passed in is itself provided as the interface.
    instance.providePreorderManager(instance2);
    // The check guards the PreorderManagerImpl argument rather than the module's return. A null
    // from instanceProvider therefore raises NullPointerException here instead of being returned.
    Preconditions.checkNotNull(instance2, "Cannot return null from a non-@Nullable @Provides method");
    return (PreorderManager) instance2;
  }

  public static PreorderManager proxyProvidePreorderManager(
      PreorderModule instance, Provider<PreorderManagerImpl> instanceProvider) {
    return providePreorderManager(instance, instanceProvider.get());
  }

  @Override
  public PreorderManager get() {
    return proxyProvidePreorderManager(module, instanceProvider);
  }
}
