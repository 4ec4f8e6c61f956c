/*
 * Supplies an ORMLite Dao for InteractionItem rows with Long ids, obtained from
 * DatabaseModule.getInteractionItemDao. get() forwards the stored module and provider to
 * provideInstance, which resolves a ConnectionSource and then calls provideInteractionItemDao.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.application.database;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import norlator.mobile.wub.de.apothekeelixier.modules.interaction.domain.InteractionItem;

import javax.inject.Provider;

public final class InteractionItemDaoFactory implements Factory<Dao<InteractionItem, Long>> {
  private final DatabaseModule module;

  /**
   * Queried on every get(), so this factory never holds a connection source itself.
   */
  private final Provider<ConnectionSource> connectionSourceProvider;

  public InteractionItemDaoFactory(DatabaseModule module,
      Provider<ConnectionSource> connectionSourceProvider) {
    this.module = module;
    this.connectionSourceProvider = connectionSourceProvider;
  }

  @Override public Dao<InteractionItem, Long> get() {
    return provideInstance(module, connectionSourceProvider);
  }

  public static InteractionItemDaoFactory create(DatabaseModule module,
      Provider<ConnectionSource> connectionSourceProvider) {
    return new InteractionItemDaoFactory(module, connectionSourceProvider);
  }

  public static Dao<InteractionItem, Long> provideInstance(DatabaseModule module,
      Provider<ConnectionSource> connectionSourceProvider) {
    return provideInteractionItemDao(module, connectionSourceProvider.get());
  }

  public static Dao<InteractionItem, Long> provideInteractionItemDao(DatabaseModule instance,
      ConnectionSource connectionSource) {
    // A null from getInteractionItemDao becomes a NullPointerException with this message, so
    // callers never receive a null Dao.
    return Preconditions.checkNotNull(instance.getInteractionItemDao(connectionSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
