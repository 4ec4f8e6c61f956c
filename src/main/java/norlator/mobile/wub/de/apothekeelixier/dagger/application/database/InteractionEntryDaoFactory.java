/*
 * Supplies an ORMLite Dao for InteractionEntry rows with Long ids, built by
 * DatabaseModule.getInteractionEntryDao. get() passes the stored module and provider to
 * provideInstance, which resolves a ConnectionSource and hands it to provideInteractionEntryDao.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.application.database;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import norlator.mobile.wub.de.apothekeelixier.modules.interaction.domain.InteractionEntry;

import javax.inject.Provider;

public final class InteractionEntryDaoFactory implements Factory<Dao<InteractionEntry, Long>> {
  private final DatabaseModule module;

  private final Provider<ConnectionSource> connectionSourceProvider;

  public InteractionEntryDaoFactory(DatabaseModule module,
      Provider<ConnectionSource> connectionSourceProvider) {
    this.module = module;
    this.connectionSourceProvider = connectionSourceProvider;
  }

  /**
   * No instance is kept between calls: each get() obtains a fresh ConnectionSource from the
   * provider and asks the module for a new Dao.
   */
  @Override public Dao<InteractionEntry, Long> get() {
    return provideInstance(module, connectionSourceProvider);
  }

  public static InteractionEntryDaoFactory create(DatabaseModule module,
      Provider<ConnectionSource> connectionSourceProvider) {
    return new InteractionEntryDaoFactory(module, connectionSourceProvider);
  }

  public static Dao<InteractionEntry, Long> provideInstance(DatabaseModule module,
      Provider<ConnectionSource> connectionSourceProvider) {
    return provideInteractionEntryDao(module, connectionSourceProvider.get());
  }

  public static Dao<InteractionEntry, Long> provideInteractionEntryDao(DatabaseModule instance,
      ConnectionSource connectionSource) {
    // A null Dao from the module ends injection here with a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(instance.getInteractionEntryDao(connectionSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
