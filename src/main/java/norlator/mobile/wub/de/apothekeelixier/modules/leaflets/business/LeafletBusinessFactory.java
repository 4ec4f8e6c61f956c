/*
 * Builds LeafletsHistoryManagerImpl objects for Dagger from providers of the drug database, the
 * Item DAO and the LeafletHistory DAO. The providers are stored unresolved, and get() delegates to
 * the static newInstance, so every get() call creates a separate manager.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.leaflets.business;

import com.j256.ormlite.dao.Dao;

import dagger.internal.Factory;

import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item;
import norlator.mobile.wub.de.apothekeelixier.modules.drug.persistence.DrugDatabase;
import norlator.mobile.wub.de.apothekeelixier.modules.leaflets.domain.LeafletHistory;

import javax.inject.Provider;

/**
 * A factory for creating LeafletsHistoryManagerImpl objects.
 */
public final class LeafletBusinessFactory implements Factory<LeafletsHistoryManagerImpl> {
    /**
     * Kept as providers, so resolution happens only when a manager is built.
     */
    private final Provider<DrugDatabase> drugPersistence;
    private final Provider<Dao<Item, Long>> itemDao;
    private final Provider<Dao<LeafletHistory, Long>> leafletHistoryDao;

    public LeafletBusinessFactory(
        Provider<DrugDatabase> drugPersistence,
        Provider<Dao<Item, Long>> itemDao,
        Provider<Dao<LeafletHistory, Long>> leafletHistoryDao) {
        this.drugPersistence = drugPersistence;
        this.itemDao = itemDao;
        this.leafletHistoryDao = leafletHistoryDao;
    }

    @Override
    public LeafletsHistoryManagerImpl get() {
        return newInstance(drugPersistence, itemDao, leafletHistoryDao);
    }

    /**
     * Only wraps the providers; no manager is built until get() is called.
     */
    public static LeafletBusinessFactory create(
        Provider<DrugDatabase> drugPersistence,
        Provider<Dao<Item, Long>> itemDao,
        Provider<Dao<LeafletHistory, Long>> leafletHistoryDao) {
        return new LeafletBusinessFactory(drugPersistence, itemDao, leafletHistoryDao);
    }

    /**
     * Resolves each provider once and hands the drug database, Item DAO and LeafletHistory DAO to
     * the manager constructor in that order.
     */
    public static LeafletsHistoryManagerImpl newInstance(
        Provider<DrugDatabase> drugPersistence,
        Provider<Dao<Item, Long>> itemDao,
        Provider<Dao<LeafletHistory, Long>> leafletHistoryDao) {
        return new LeafletsHistoryManagerImpl(drugPersistence.get(), itemDao.get(), leafletHistoryDao.get());
    }
}
