/*
 * ORMLite DAO for interaction entries whose cascade overrides keep each entry's interaction items,
 * and the items and drugs they reference, in line with the database. Create and update run the
 * same reconciliation in one transaction, and delete removes the entry's items. All three ignore a
 * null entry.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.interaction.persistence;

import androidx.annotation.Keep;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.support.ConnectionSource;

import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Drug;
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item;
import norlator.mobile.wub.de.apothekeelixier.modules.interaction.domain.InteractionEntry;
import norlator.mobile.wub.de.apothekeelixier.modules.interaction.domain.InteractionItem;
import norlator.mobile.wub.de.apothekeelixier.persistence.CascadingDao;

import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;

/**
 * Dao for interaction entries.
 */
@Keep
public class InteractionDao extends CascadingDao<InteractionEntry, Long> {

    private Dao<InteractionItem, Long> mInteractionItemDao;
    private Dao<Drug, String> mDrugDao;
    private Dao<Item, Long> mItemDao;

    public InteractionDao(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, InteractionEntry.class);

        mInteractionItemDao = DaoManager.createDao(connectionSource, InteractionItem.class);
        mDrugDao = DaoManager.createDao(connectionSource, Drug.class);
        mItemDao = DaoManager.createDao(connectionSource, Item.class);
    }

    @Override
    protected void createCascade(final InteractionEntry data) throws SQLException {
        if (data == null) {
            return;
        }
        // A null item list skips reconciliation, leaving the stored items unchanged.
        if (data.getItems() != null) {

            TransactionManager.callInTransaction(getConnectionSource(), () -> {
                //clean old items
                InteractionEntry localEntryEntity = queryForId(data.getDbId());
                // When no row has this id, a fresh InteractionEntry supplies the old items instead
                // of null.
                localEntryEntity = localEntryEntity != null ? localEntryEntity : new InteractionEntry();

                // Holds the stored item ids, and each incoming id is removed below, leaving only
                // stale ones. Example: stored ids 1, 2, 3 and incoming ids 2, 3, 4 leave {1},
                // which is deleted.
                Set<Long> interactionItems = new HashSet<>(data.getItems().size());
                for (InteractionItem item : localEntryEntity.getItems()) {
                    interactionItems.add(item.getDbId());
                }

                for (InteractionItem interactionItem : data.getItems()) {
                    interactionItems.remove(interactionItem.getDbId());
                    interactionItem.setInteractionEntry(data);
                    // Rows are written in reference order: drug, then item, then interaction item.
                    // Drugs are created or updated, while the other two are inserted only when
                    // their id is not stored yet.
                    if (interactionItem.getItem().getItemType() == Item.ItemType.DRUG) {
                        mDrugDao.createOrUpdate(interactionItem.getItem().getDrug());
                    }
                    mItemDao.createIfNotExists(interactionItem.getItem());
                    mInteractionItemDao.createIfNotExists(interactionItem);
                }

                for (Long interactionItemId : interactionItems) {
                    mInteractionItemDao.deleteById(interactionItemId);
                }

                // Reloads the entry so its fields match the stored row.
                refresh(data);

                return null;
            });

        }
    }

    @Override
    protected void deleteCascade(final InteractionEntry data) throws SQLException {
        if (data == null) {
            return;
        }
        // Only interaction items are deleted, and the items and drugs they reference stay.
        mInteractionItemDao.delete(data.getItems());
    }

    @Override
    protected void updateCascade(final InteractionEntry data) throws SQLException {
        // Updates reuse the create reconciliation, so stale items are dropped on update too.
        createCascade(data);
    }


}
