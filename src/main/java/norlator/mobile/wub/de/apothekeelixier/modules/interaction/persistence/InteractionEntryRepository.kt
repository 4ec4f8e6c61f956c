/*
 * Offers create, update, delete and query operations on InteractionEntry rows through an ORMLite
 * DAO. Each call goes straight to the DAO, with no caching or transaction, and most calls wrap any
 * thrown Exception as PersistenceException. deleteAll works in two steps: it loads every row, then
 * deletes that loaded list.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.interaction.persistence

import com.j256.ormlite.dao.Dao
import com.j256.ormlite.misc.TransactionManager

import norlator.mobile.wub.de.apothekeelixier.modules.interaction.domain.InteractionEntry
import norlator.mobile.wub.de.apothekeelixier.modules.interaction.domain.InteractionItem
import norlator.mobile.wub.de.apothekeelixier.persistence.PersistenceException
import norlator.mobile.wub.de.apothekeelixier.utils.AppLog

import java.sql.SQLException
import javax.inject.Inject

/**
 * Every operation goes through the entry DAO only. DAO failures reach callers as
 * PersistenceException.
 */
class InteractionEntryRepository @Inject constructor(
        mInteractionEntryDao: Dao<InteractionEntry, Long>,
        mInteractionItemDao: Dao<InteractionItem, Long>,
        mTransactionManager: TransactionManager) {

    /**
     * This field is the only dependency the class keeps. It is assigned once in init.
     */
    private val entryDao: Dao<InteractionEntry, Long>

    init {
        this.entryDao = mInteractionEntryDao
    }

    /**
     * Returns the row count reported by the DAO. Any exception is rethrown as
     * PersistenceException.
     */
    fun create(entry: InteractionEntry): Int {
        return try {
            // ORMLite returns the number of rows inserted, which is normally 1.
            entryDao.create(entry)
        } catch (e: Exception) {
            throw PersistenceException(e)
        }
    }

    @Throws(PersistenceException::class)
    fun deleteById(id: Long) {
        try {
            // The DAO's deleted-row count is discarded, so deleting an id that has no row returns
            // normally.
            entryDao.deleteById(id)
        } catch (e: Exception) {
            throw PersistenceException(e)
        }
    }

    @Throws(PersistenceException::class)
    fun deleteAll(): Boolean {
        return try {
            // Rows inserted between this query and the delete below are not included, so they
            // survive the call.
            val allEntriesForDelete = entryDao.queryForAll()
            val itemsToDelete = allEntriesForDelete.size
            val deletedItemsCount = entryDao.delete(allEntriesForDelete)
            AppLog.debug("deleteAllInteractionEntries done (itemsToDelete= $itemsToDelete, deletedItemsCount= $deletedItemsCount)")

            // Compares deleted rows with loaded rows. For example, 5 loaded and 5 deleted gives
            // true, while 5 loaded and 4 deleted gives false. An empty table gives 0 == 0, which
            // is true. Only SQLException is converted in this method, so other exceptions
            // propagate unchanged.
            deletedItemsCount == itemsToDelete
        } catch (e: SQLException) {
            throw PersistenceException(e)
        }

    }

    fun update(entry: InteractionEntry): Int {
        return try {
            // Returns the DAO's count of updated rows, which is 0 when no row matched the entry's
            // id.
            entryDao.update(entry)
        } catch (e: Exception) {
            throw PersistenceException(e)
        }
    }

    @Throws(PersistenceException::class)
    fun getById(id: Long): InteractionEntry {
        return try {
            entryDao.queryForId(id)
        } catch (e: Exception) {
            throw PersistenceException(e)
        }
    }

    @Throws(PersistenceException::class)
    fun getAll(): List<InteractionEntry> {
        return try {
            // Returns every stored entry.
            entryDao.queryForAll()
        } catch (e: Exception) {
            throw PersistenceException(e)
        }
    }
}
