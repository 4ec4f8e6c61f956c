/*
 * Builds InteractionEntryRepository objects for Dagger from providers of the entry DAO, the item
 * DAO and an ORMLite TransactionManager. Nothing is resolved until get() or newInstance runs, and
 * each run builds a new repository.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.interaction.persistence;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.interaction.domain.InteractionEntry;
import norlator.mobile.wub.de.apothekeelixier.modules.interaction.domain.InteractionItem;

import javax.inject.Provider;

public final class InteractionDaoFactory implements Factory<InteractionEntryRepository> {
    /**
     * Kept as providers, so each repository receives the values current when it is built.
     */
    private final Provider<Dao<InteractionEntry, Long>> entryDao;
    private final Provider<Dao<InteractionItem, Long>> itemDao;
    private final Provider<TransactionManager> transactionManager;

    public InteractionDaoFactory(
            Provider<Dao<InteractionEntry, Long>> entryDao,
            Provider<Dao<InteractionItem, Long>> itemDao,
            Provider<TransactionManager> transactionManager) {
        this.entryDao = entryDao;
        this.itemDao = itemDao;
        this.transactionManager = transactionManager;
    }

    @Override
    public InteractionEntryRepository get() {
        return newInstance(entryDao, itemDao, transactionManager);
    }

    /**
     * Static entry point that only wraps the given providers; it creates no repository.
     */
    public static InteractionDaoFactory create(
            Provider<Dao<InteractionEntry, Long>> entryDao,
            Provider<Dao<InteractionItem, Long>> itemDao,
            Provider<TransactionManager> transactionManager) {
        return new InteractionDaoFactory(entryDao, itemDao, transactionManager);
    }

    /**
     * Resolves the three providers in order and passes the entry DAO, item DAO and transaction
     * manager to the repository constructor in that order.
     */
    public static InteractionEntryRepository newInstance(
            Provider<Dao<InteractionEntry, Long>> entryDao,
            Provider<Dao<InteractionItem, Long>> itemDao,
            Provider<TransactionManager> transactionManager) {
        return new InteractionEntryRepository(entryDao.get(), itemDao.get(), transactionManager.get());
    }
}
