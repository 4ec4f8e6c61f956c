/*
 * Supplies the ORMLite TransactionManager binding by passing a ConnectionSource to the module's
 * createTransactionManager. get and the static provideInstance both take the ConnectionSource from
 * the provider at call time. Both then go through proxyProvideTransactionManager, so a null
 * manager fails in the same way on either path.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.application.database;

import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.support.ConnectionSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TransactionManagerFactory implements Factory<TransactionManager> {
    private final DatabaseModule module;
    private final Provider<ConnectionSource> provider;

    public TransactionManagerFactory(DatabaseModule module, Provider<ConnectionSource> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public TransactionManager get() {
        // Reading the provider here ties each manager to the connection source that the provider's
        // scope returns at this moment.
        return proxyProvideTransactionManager(this.module, this.provider.get());
    }

    public static TransactionManager proxyProvideTransactionManager(DatabaseModule instance, ConnectionSource database) {
        // If createTransactionManager returns null, this throws a NullPointerException with the
        // message below, so no null manager is injected.
        return (TransactionManager) Preconditions.checkNotNull(instance.createTransactionManager(database), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static TransactionManagerFactory create(DatabaseModule module, Provider<ConnectionSource> provider) {
        return new TransactionManagerFactory(module, provider);
    }

    public static TransactionManager provideInstance(DatabaseModule module, Provider<ConnectionSource> provider) {
        return proxyProvideTransactionManager(module, provider.get());
    }
}
