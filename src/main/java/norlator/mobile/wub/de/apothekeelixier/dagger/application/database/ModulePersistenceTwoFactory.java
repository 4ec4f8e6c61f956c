/*
 * Builds an AppDatabaseHelper from a Context, a DatabaseUpgradeHelper, a String and an int
 * version. get() forwards the module and four providers to provideInstance, which resolves each
 * provider and passes the values to providePersistence. That method calls the module and rejects a
 * null helper.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.application.database;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import norlator.mobile.wub.de.apothekeelixier.persistence.AppDatabaseHelper;
import norlator.mobile.wub.de.apothekeelixier.persistence.DatabaseUpgradeHelper;

import javax.inject.Provider;

/**
 * Same inputs as ModulePersistenceFactory but backed by createBackupDatabaseHelper. Swapping the two
 * changes which helper is built. Nothing is cached, so each get() calls the module.
 */
public final class ModulePersistenceTwoFactory implements Factory<AppDatabaseHelper> {
  private final DatabaseModule module;

  private final Provider<Context> contextProvider;

  private final Provider<DatabaseUpgradeHelper> configProvider;

  /**
   * Its value becomes the backupSuffix argument of createBackupDatabaseHelper, despite the field's
   * name.
   */
  private final Provider<String> nameProvider;

  /**
   * Unboxed with intValue() in provideInstance, so a null Integer here throws a
   * NullPointerException before the module is reached.
   */
  private final Provider<Integer> versionProvider;

  public ModulePersistenceTwoFactory(DatabaseModule module,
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

  public static ModulePersistenceTwoFactory create(DatabaseModule module,
      Provider<Context> contextProvider,
      Provider<DatabaseUpgradeHelper> configProvider,
      Provider<String> nameProvider,
      Provider<Integer> versionProvider) {
    return new ModulePersistenceTwoFactory(module, contextProvider, configProvider, nameProvider, versionProvider);
  }

  public static AppDatabaseHelper provideInstance(DatabaseModule module,
      Provider<Context> contextProvider,
      Provider<DatabaseUpgradeHelper> configProvider,
      Provider<String> nameProvider,
      Provider<Integer> versionProvider) {
    // Arguments are resolved left to right: context, upgrade helper, String, then version, so a
    // failing provider prevents all later ones from being asked.
    return providePersistence(module, contextProvider.get(), configProvider.get(), nameProvider.get(), versionProvider.get().intValue());
  }

  public static AppDatabaseHelper providePersistence(DatabaseModule instance, Context context,
      DatabaseUpgradeHelper upHelper, String backupSuffix, int version) {
    // A null from createBackupDatabaseHelper ends injection here with a NullPointerException and
    // this message, so a null helper is never passed to the connection-source factories.
    return Preconditions.checkNotNull(instance.createBackupDatabaseHelper(context, upHelper, backupSuffix, version), "Cannot return null from a non-@Nullable @Provides method");
  }
}
