/*
 * Persists DrugInventoryItem rows through an injected ORMLite Dao keyed by inventory id, and wraps
 * data-layer failures in PersistenceException so callers deal with one checked type. The Dao field
 * must be injected before any method runs.
 */
package norlator.mobile.wub.de.apothekeelixier.data.druginventory.repository;

import com.j256.ormlite.dao.Dao;

import norlator.mobile.wub.de.apothekeelixier.modules.druginventory.domain.DrugInventoryItem;
import norlator.mobile.wub.de.apothekeelixier.persistence.PersistenceException;
import norlator.mobile.wub.de.apothekeelixier.utils.CommonUtils;

import java.sql.SQLException;
import javax.inject.Inject;

public class DrugInventoryRepository {

    @Inject Dao<DrugInventoryItem, String> inventoryDao;

    @Inject DrugInventoryRepository() {
    }

    public DrugInventoryItem save(final DrugInventoryItem item) throws PersistenceException {
        try {
            inventoryDao.createOrUpdate(item);
            return item;
        } catch (Exception e) {
            throw new PersistenceException(e);
        }

    }

    /**
     * Reads the item, changes its amount and writes it back. When no row exists, the count starts
     * from a fresh item with that id, so adding 2.5 to an absent id stores a new item after
     * incrementAmount(2.5). The fallback item is built on every call, even when a row exists,
     * because Java evaluates both arguments before firstNonNull runs.
     */
    public DrugInventoryItem addAmount(final String inventoryId, double amount) throws PersistenceException {
        try {
            DrugInventoryItem item = CommonUtils.firstNonNull(inventoryDao.queryForId(inventoryId), new DrugInventoryItem(inventoryId));
            item.incrementAmount(amount);
            inventoryDao.createOrUpdate(item);
            return item;
        } catch (Exception e) {
            throw new PersistenceException(e);
        }
    }

    public void delete(String inventoryId) throws PersistenceException {
        try {
        final DrugInventoryItem item = inventoryDao.queryForId(inventoryId);
        inventoryDao.delete(item);
        } catch (final SQLException e) {
            throw new PersistenceException(e);
        }
    }

    public DrugInventoryItem find(String inventoryId) throws PersistenceException {
        try {
            return inventoryDao.queryForId(inventoryId);
        } catch (Exception e) {
            throw new PersistenceException(e);
        }

    }
}
