/*
 * Supplies an ORMLite Dao for IssueDescriptor rows with String ids, built by
 * DatabaseModule.getIssueDescriptorDao. get() passes the stored module and provider to
 * provideInstance, which resolves a ConnectionSource and hands it to provideIssueDescriptorDao.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.application.database;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import norlator.mobile.wub.de.apothekeelixier.modules.norlator.domain.IssueDescriptor;

import javax.inject.Provider;

public final class IssueDescriptorDaoFactory implements Factory<Dao<IssueDescriptor, String>> {
  private final DatabaseModule module;

  private final Provider<ConnectionSource> connectionSourceProvider;

  public IssueDescriptorDaoFactory(DatabaseModule module,
      Provider<ConnectionSource> connectionSourceProvider) {
    this.module = module;
    this.connectionSourceProvider = connectionSourceProvider;
  }

  /**
   * Each call repeats the full chain, with no caching, so every call makes one more request to the
   * provider and to the module.
   */
  @Override public Dao<IssueDescriptor, String> get() {
    return provideInstance(module, connectionSourceProvider);
  }

  public static IssueDescriptorDaoFactory create(DatabaseModule module,
      Provider<ConnectionSource> connectionSourceProvider) {
    return new IssueDescriptorDaoFactory(module, connectionSourceProvider);
  }

  public static Dao<IssueDescriptor, String> provideInstance(DatabaseModule module,
      Provider<ConnectionSource> connectionSourceProvider) {
    return provideIssueDescriptorDao(module, connectionSourceProvider.get());
  }

  public static Dao<IssueDescriptor, String> provideIssueDescriptorDao(DatabaseModule instance,
      ConnectionSource connectionSource) {
    // If the module returns null, injection fails here with a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(instance.getIssueDescriptorDao(connectionSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
