/*
 * Supplies an ORMLite Dao for Photo rows with Long ids, obtained from DatabaseModule.getPhotoDao.
 * get() forwards the stored module and provider to provideInstance, which resolves a
 * ConnectionSource first and then calls providePhotoDao.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.application.database;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Photo;

import javax.inject.Provider;

public final class PhotoDaoFactory implements Factory<Dao<Photo, Long>> {
  private final DatabaseModule module;

  private final Provider<ConnectionSource> connectionSourceProvider;

  public PhotoDaoFactory(DatabaseModule module,
      Provider<ConnectionSource> connectionSourceProvider) {
    this.module = module;
    this.connectionSourceProvider = connectionSourceProvider;
  }

  @Override public Dao<Photo, Long> get() {
    return provideInstance(module, connectionSourceProvider);
  }

  public static PhotoDaoFactory create(DatabaseModule module,
      Provider<ConnectionSource> connectionSourceProvider) {
    return new PhotoDaoFactory(module, connectionSourceProvider);
  }

  public static Dao<Photo, Long> provideInstance(DatabaseModule module,
      Provider<ConnectionSource> connectionSourceProvider) {
    // The provider is resolved before the module runs, so a failure to obtain the connection
    // source appears before getPhotoDao is reached.
    return providePhotoDao(module, connectionSourceProvider.get());
  }

  public static Dao<Photo, Long> providePhotoDao(DatabaseModule instance,
      ConnectionSource connectionSource) {
    // If the module returns null, Preconditions throws a NullPointerException with this message
    // instead of injecting null.
    return Preconditions.checkNotNull(instance.getPhotoDao(connectionSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
