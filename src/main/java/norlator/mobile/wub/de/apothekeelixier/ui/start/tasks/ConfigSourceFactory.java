/*
 * Dagger factory that builds a new AvoMigrationTask around an AvoDataMigrator on every get(). The
 * create method only wraps the provider, so the migrator is not resolved until a task is built.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.start.tasks;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.avo.migration.AvoDataMigrator;

import javax.inject.Provider;

public final class ConfigSourceFactory implements Factory<AvoMigrationTask> {
  /**
   * Despite the field's name, this provider supplies an AvoDataMigrator, which is the task's only
   * dependency.
   */
  private final Provider<AvoDataMigrator> apiClientProvider;

  public ConfigSourceFactory(Provider<AvoDataMigrator> apiClientProvider) {
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public AvoMigrationTask get() {
    return newInstance(apiClientProvider);
  }

  public static ConfigSourceFactory create(Provider<AvoDataMigrator> apiClientProvider) {
    return new ConfigSourceFactory(apiClientProvider);
  }

  public static AvoMigrationTask newInstance(Provider<AvoDataMigrator> apiClientProvider) {
    return new AvoMigrationTask(apiClientProvider.get());
  }
}
