/*
 * Dagger factory that builds a ForceDbUpdateDelayedTask around a ForceDbUpdateTask. Each get()
 * resolves the inner task once and wraps it. When StartStorageFactory backs the provider, each
 * delayed task gets its own new inner task and its own helper lookup.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.start.tasks;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StartStorageReaderFactory implements Factory<ForceDbUpdateDelayedTask> {
  private final Provider<ForceDbUpdateTask> storageProvider;

  public StartStorageReaderFactory(Provider<ForceDbUpdateTask> storageProvider) {
    this.storageProvider = storageProvider;
  }

  @Override
  public ForceDbUpdateDelayedTask get() {
    return newInstance(storageProvider);
  }

  public static StartStorageReaderFactory create(Provider<ForceDbUpdateTask> storageProvider) {
    return new StartStorageReaderFactory(storageProvider);
  }

  public static ForceDbUpdateDelayedTask newInstance(Provider<ForceDbUpdateTask> storageProvider) {
    return new ForceDbUpdateDelayedTask(storageProvider.get());
  }
}
