package norlator.mobile.wub.de.apothekeelixier.dagger.application.database;

import com.j256.ormlite.support.ConnectionSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import norlator.mobile.wub.de.apothekeelixier.persistence.AppDatabaseHelper;

import javax.inject.Provider;

/**
 * Same shape as ModuleConnectionSourceFactory but backed by getBackupConnectionSource. Swapping the two
 * changes which module method serves the binding.
 */
public final class ModuleConnectionSourceTwoFactory implements Factory<ConnectionSource> {
  private final DatabaseModule module;

  private final Provider<AppDatabaseHelper> persistenceProvider;

  public ModuleConnectionSourceTwoFactory(DatabaseModule module,
      Provider<AppDatabaseHelper> persistenceProvider) {
    this.module = module;
    this.persistenceProvider = persistenceProvider;
  }

  @Override public ConnectionSource get() {
    return provideInstance(module, persistenceProvider);
  }

  public static ModuleConnectionSourceTwoFactory create(DatabaseModule module,
      Provider<AppDatabaseHelper> persistenceProvider) {
    return new ModuleConnectionSourceTwoFactory(module, persistenceProvider);
  }

  public static ConnectionSource provideInstance(DatabaseModule module,
      Provider<AppDatabaseHelper> persistenceProvider) {
    // The helper is resolved before getBackupConnectionSource runs, so a failure to create the helper
    // surfaces first.
    return provideConnectionSource(module, persistenceProvider.get());
  }

  public static ConnectionSource provideConnectionSource(DatabaseModule instance,
      AppDatabaseHelper persistence) {
    // If the module returns a null ConnectionSource, NullPointerException is thrown.
    return Preconditions.checkNotNull(instance.getBackupConnectionSource(persistence), "Cannot return null from a non-@Nullable @Provides method");
  }
}
