/*
 * Dagger factory producing an IssueDescriptorRepository from a Context, an ORMLite Dao of
 * IssueDescriptor keyed by String, and an org.threeten.bp.Duration supplied through
 * clientProvider. get() forwards to the static newInstance, which resolves all three providers on
 * each call and passes them in that order.
 */
package norlator.mobile.wub.de.apothekeelixier.download;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.norlator.domain.IssueDescriptor;

import javax.inject.Provider;

public final class IssueStoreFactory implements Factory<IssueDescriptorRepository> {
    private final Provider<Context> contextProvider;
    private final Provider<Dao<IssueDescriptor, String>> issueDaoProvider;
    /**
     * Despite the name, this provider yields a Duration, not a client object; it is handed to the
     * repository as its third constructor argument.
     */
    private final Provider<org.threeten.bp.Duration> clientProvider;

    public IssueStoreFactory(
            Provider<Context> contextProvider,
            Provider<Dao<IssueDescriptor, String>> issueDaoProvider,
            Provider<org.threeten.bp.Duration> clientProvider) {
        this.contextProvider = contextProvider;
        this.issueDaoProvider = issueDaoProvider;
        this.clientProvider = clientProvider;
    }

    @Override
    public IssueDescriptorRepository get() {
        return newInstance(contextProvider, issueDaoProvider, clientProvider);
    }

    public static IssueStoreFactory create(
            Provider<Context> contextProvider,
            Provider<Dao<IssueDescriptor, String>> issueDaoProvider,
            Provider<org.threeten.bp.Duration> clientProvider) {
        return new IssueStoreFactory(contextProvider, issueDaoProvider, clientProvider);
    }

    /**
     * A new repository is built on each call. Nothing here caches it, so sharing one instance
     * depends on the binding's scope.
     */
    public static IssueDescriptorRepository newInstance(
            Provider<Context> contextProvider,
            Provider<Dao<IssueDescriptor, String>> issueDaoProvider,
            Provider<org.threeten.bp.Duration> clientProvider) {
        return new IssueDescriptorRepository(
                contextProvider.get(), issueDaoProvider.get(), clientProvider.get());
    }
}
