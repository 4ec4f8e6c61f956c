/*
 * Supplies an ORMLite Dao for Item rows with Long ids, built by DatabaseModule.getItemDao. get()
 * sends the stored module and provider to provideInstance, which resolves the ConnectionSource
 * first and then calls provideItemDao.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.application.database;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item;

import javax.inject.Provider;

public final class ItemDaoFactory implements Factory<Dao<Item, Long>> {
  private final DatabaseModule module;

  private final Provider<ConnectionSource> connectionSourceProvider;

  public ItemDaoFactory(DatabaseModule module,
      Provider<ConnectionSource> connectionSourceProvider) {
    this.module = module;
    this.connectionSourceProvider = connectionSourceProvider;
  }

  /**
   * Nothing is remembered between calls, so each call asks the provider and the module again.
   */
  @Override public Dao<Item, Long> get() {
    return provideInstance(module, connectionSourceProvider);
  }

  public static ItemDaoFactory create(DatabaseModule module,
      Provider<ConnectionSource> connectionSourceProvider) {
    return new ItemDaoFactory(module, connectionSourceProvider);
  }

  public static Dao<Item, Long> provideInstance(DatabaseModule module,
      Provider<ConnectionSource> connectionSourceProvider) {
    return provideItemDao(module, connectionSourceProvider.get());
  }

  public static Dao<Item, Long> provideItemDao(DatabaseModule instance,
      ConnectionSource connectionSource) {
    // A null from getItemDao turns into a NullPointerException with this message rather than a
    // null injection.
    return Preconditions.checkNotNull(instance.getItemDao(connectionSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
