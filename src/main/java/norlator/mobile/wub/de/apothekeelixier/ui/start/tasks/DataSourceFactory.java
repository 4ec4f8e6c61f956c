/*
 * Dagger factory that produces a new DataMigrationNeededCheck on each get(). The check is built on
 * an AvoDataMigrator, the same type ConfigSourceFactory gives to AvoMigrationTask. Checks of this
 * type feed StartScreenPresenterFactory through its dataSourceProvider.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.start.tasks;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.avo.migration.AvoDataMigrator;

import javax.inject.Provider;

public final class DataSourceFactory implements Factory<DataMigrationNeededCheck> {
  private final Provider<AvoDataMigrator> apiClientProvider;

  public DataSourceFactory(Provider<AvoDataMigrator> apiClientProvider) {
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public DataMigrationNeededCheck get() {
    return newInstance(apiClientProvider);
  }

  public static DataSourceFactory create(Provider<AvoDataMigrator> apiClientProvider) {
    return new DataSourceFactory(apiClientProvider);
  }

  public static DataMigrationNeededCheck newInstance(Provider<AvoDataMigrator> apiClientProvider) {
    // The migrator is resolved here, once per check built, not when the factory is created.
    return new DataMigrationNeededCheck(apiClientProvider.get());
  }
}
