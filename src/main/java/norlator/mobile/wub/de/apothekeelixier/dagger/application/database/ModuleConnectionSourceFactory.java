/*
 * Supplies the ORMLite ConnectionSource that the Dao factories depend on, taken from
 * DatabaseModule.getConnectionSource applied to an AppDatabaseHelper. get() passes the stored
 * module and helper provider to provideInstance, which resolves the helper and then calls
 * provideConnectionSource.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.application.database;

import com.j256.ormlite.support.ConnectionSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import norlator.mobile.wub.de.apothekeelixier.persistence.AppDatabaseHelper;

import javax.inject.Provider;

public final class ModuleConnectionSourceFactory implements Factory<ConnectionSource> {
  private final DatabaseModule module;

  private final Provider<AppDatabaseHelper> persistenceProvider;

  public ModuleConnectionSourceFactory(DatabaseModule module,
      Provider<AppDatabaseHelper> persistenceProvider) {
    this.module = module;
    this.persistenceProvider = persistenceProvider;
  }

  @Override public ConnectionSource get() {
    return provideInstance(module, persistenceProvider);
  }

  public static ModuleConnectionSourceFactory create(DatabaseModule module,
      Provider<AppDatabaseHelper> persistenceProvider) {
    return new ModuleConnectionSourceFactory(module, persistenceProvider);
  }

  public static ConnectionSource provideInstance(DatabaseModule module,
      Provider<AppDatabaseHelper> persistenceProvider) {
    // The helper is obtained before the module runs, so a failure to create the database helper
    // surfaces first.
    return provideConnectionSource(module, persistenceProvider.get());
  }

  public static ConnectionSource provideConnectionSource(DatabaseModule instance,
      AppDatabaseHelper persistence) {
    // A null connection source from the module ends injection here with a NullPointerException and
    // this message, rather than being passed on to the Dao factories.
    return Preconditions.checkNotNull(instance.getConnectionSource(persistence), "Cannot return null from a non-@Nullable @Provides method");
  }
}
