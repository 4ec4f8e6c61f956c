/*
 * Builds an AppDatabaseHelper by calling DatabaseModule.createDatabaseHelper with four resolved
 * inputs: a Context, a DatabaseUpgradeHelper, a String and an int version. get() hands the module
 * and the four providers to provideInstance, which resolves each one and passes the values to
 * providePersistence. Nothing is cached, so each get() resolves all four providers again and
 * builds a new helper.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.application.database;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import norlator.mobile.wub.de.apothekeelixier.persistence.AppDatabaseHelper;
import norlator.mobile.wub.de.apothekeelixier.persistence.DatabaseUpgradeHelper;

import javax.inject.Provider;

public final class ModulePersistenceFactory implements Factory<AppDatabaseHelper> {
  private final DatabaseModule module;

  private final Provider<Context> contextProvider;

  private final Provider<DatabaseUpgradeHelper> configProvider;

  /**
   * Its value arrives in providePersistence as the backupSuffix parameter, although the field is
   * named nameProvider.
   */
  private final Provider<String> nameProvider;

  /**
   * Its value is unboxed with intValue(), so a null Integer from this provider throws a
   * NullPointerException before the module is called.
   */
  private final Provider<Integer> versionProvider;

  public ModulePersistenceFactory(DatabaseModule module,
      Provider<Context> contextProvider,
      Provider<DatabaseUpgradeHelper> configProvider,
      Provider<String> nameProvider,
      Provider<Integer> versionProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
    this.nameProvider = nameProvider;
    this.versionProvider = versionProvider;
  }

  @Override public AppDatabaseHelper get() {
    return provideInstance(module, contextProvider, configProvider, nameProvider, versionProvider);
  }

  public static ModulePersistenceFactory create(DatabaseModule module,
      Provider<Context> contextProvider,
      Provider<DatabaseUpgradeHelper> configProvider,
      Provider<String> nameProvider,
      Provider<Integer> versionProvider) {
    return new ModulePersistenceFactory(module, contextProvider, configProvider, nameProvider, versionProvider);
  }

  public static AppDatabaseHelper provideInstance(DatabaseModule module,
      Provider<Context> contextProvider,
      Provider<DatabaseUpgradeHelper> configProvider,
      Provider<String> nameProvider,
      Provider<Integer> versionProvider) {
    // Java evaluates arguments left to right, so the context, upgrade helper, String and version
    // are resolved in that order, and the first provider that fails stops the rest.
    return providePersistence(module, contextProvider.get(), configProvider.get(), nameProvider.get(), versionProvider.get().intValue());
  }

  public static AppDatabaseHelper providePersistence(DatabaseModule instance, Context context,
      DatabaseUpgradeHelper upHelper, String backupSuffix, int version) {
    // If the module returns a null helper, injection fails here with a NullPointerException
    // carrying this message.
    return Preconditions.checkNotNull(instance.createDatabaseHelper(context, upHelper, backupSuffix, version), "Cannot return null from a non-@Nullable @Provides method");
  }
}
