/*
 * Supplies the ORMLite Dao for Reminder rows keyed by Long. It does so by asking the module's
 * getReminderDao for a Dao over a ConnectionSource. get and provideInstance take the
 * ConnectionSource from the provider on each call. Both share proxyProvideDao, which rejects a
 * null Dao.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.application.database;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import norlator.mobile.wub.de.apothekeelixier.modules.planner.domain.Reminder;

import javax.inject.Provider;

public final class ReminderDaoFactory implements Factory<Dao<Reminder, Long>> {
    private final DatabaseModule module;
    private final Provider<ConnectionSource> provider;

    public ReminderDaoFactory(DatabaseModule module, Provider<ConnectionSource> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public Dao<Reminder, Long> get() {
        // The connection source is fetched when the Dao is requested, not when this factory is
        // built.
        return proxyProvideDao(this.module, this.provider.get());
    }

    public static Dao<Reminder, Long> proxyProvideDao(DatabaseModule instance, ConnectionSource database) {
        // The raw Dao cast is needed because checkNotNull returns the value under its declared
        // type. Throws a NullPointerException with this message if getReminderDao returns null.
        return (Dao) Preconditions.checkNotNull(instance.getReminderDao(database), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ReminderDaoFactory create(DatabaseModule module, Provider<ConnectionSource> provider) {
        return new ReminderDaoFactory(module, provider);
    }

    public static Dao<Reminder, Long> provideInstance(DatabaseModule module, Provider<ConnectionSource> provider) {
        return proxyProvideDao(module, provider.get());
    }
}
