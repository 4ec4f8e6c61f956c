package norlator.mobile.wub.de.apothekeelixier.persistence

import android.content.Context
import com.j256.ormlite.dao.Dao
import com.j256.ormlite.dao.DaoManager
import com.j256.ormlite.misc.TransactionManager
import com.j256.ormlite.support.ConnectionSource
import norlator.mobile.wub.de.apothekeelixier.download.IssueDescriptorRepository
import norlator.mobile.wub.de.apothekeelixier.events.pharmacy.data.PharmacyRepository
import norlator.mobile.wub.de.apothekeelixier.utils.AppPreferences
import java.io.File
import java.io.IOException
import javax.inject.Named
import javax.inject.Provider
import javax.inject.Inject

/**
 * This class deals with backing up the Application's local database.
 *
 * It makes a snapshot of all the tables it contains and stores that snapshot in another ORM database.
 * This allows for the app database to be reset, allowing the user to restore all their
 * Applications local data with the help of the snapshot stored in the database of [mBackupDbConSourceProvider].
 *
 * @param appContext context used to locate and delete the backup database.
 * @param mBackupDbConSourceProvider Provides connections to the backup database.
 * @param mDrugDbConSource The connection to the application's database that is backed up.
 * @param mBackupDbName The backups will be saved using this name inside [appContext]
 * @param mAppPreferences It will be used to clear the settings in the Applications preference.
 * @param pharmacyRepository It will be used to clear the pharmacy data.
 */
class DbBackuper @Inject constructor(
        appContext: Context,
        val mDrugDbConSource: ConnectionSource,
        @Named("BACKUP_DATABASE") private val mBackupDbConSourceProvider: Provider<ConnectionSource>,
        @Named("BACKUP_SUFFIX") private val mBackupDbName: String,
        private val mAppPreferences: AppPreferences,
        private val pharmacyRepository: PharmacyRepository,
        private val issueDescriptorRepository: IssueDescriptorRepository) {

    private val appContext: Context = appContext

    /**
     * Empties every table listed by AppDatabaseHelper.entityClasses on the given source; callers
     * pass either database.
     */
    private fun clearAllTables(backupDbConSource: ConnectionSource) {
        for (unitClass in AppDatabaseHelper.entityClasses) {
            clearTable(backupDbConSource, unitClass)
        }
    }

    private fun copyAllTables(srcConSource: ConnectionSource, dstConSource: ConnectionSource) {
        for (unitClass in AppDatabaseHelper.entityClasses) {
            copyTable(srcConSource, dstConSource, unitClass)
        }
    }

    /**
     * Copies data from the given table on the given database to another
     * @param srcConSource the database source that is targetted to be copied
     * @param dstConSource the destination connection source
     * @param entityClass the model class for the table to be copied
     */
    private fun <T> copyTable(srcConSource: ConnectionSource, dstConSource: ConnectionSource, entityClass: Class<T>) {
        // The id type is left as Any because only deletion, iteration and createOrUpdate are used.
        val srcDao = DaoManager.createDao<Dao<T, Any>, T>(srcConSource, entityClass)
        val dstDao = DaoManager.createDao<Dao<T, Any>, T>(dstConSource, entityClass)

        // Remove all data in the backup
        dstDao.deleteBuilder().delete()

        // Copy data
        val units: MutableIterator<T>
        try {
            // The iterator holds an open cursor. closeLastIterator in finally releases it even
            // when a row fails to copy.
            units = srcDao.iterator()
            while (units.hasNext()) {
                val unit = units.next()
                // createOrUpdate overwrites a row whose id already exists instead of failing on
                // it.
                dstDao.createOrUpdate(unit)
            }
        } finally {
            srcDao.closeLastIterator()
        }
    }


    private fun <T> clearTable(backupDbConSource: ConnectionSource, unitClass: Class<T>) {
        val backupDao = DaoManager.createDao<Dao<T, Any>, T>(backupDbConSource, unitClass)
        backupDao.deleteBuilder().delete()
    }

    fun createBackup() {
        // These deletions happen outside the transaction and are not rolled back if clearing the
        // tables fails.
        appContext.deleteDatabase(mBackupDbName)
        mAppPreferences.clear()
        pharmacyRepository.clear()
        issueDescriptorRepository.clearAll()

        // Create bcakup-file if it does not exists
        val backupDbFile = appContext.getDatabasePath(mBackupDbName)
        backupDbFile.parentFile.mkdirs()

        val backupDbConSource = mBackupDbConSourceProvider.get()

        try {
            // Clear all tables of the drug database
            TransactionManager.callInTransaction(backupDbConSource) {
                // Nested transactions: the outer one on the backup source and the inner one on the
                // drug source. Only the drug tables are emptied here.
                TransactionManager.callInTransaction(mDrugDbConSource) {
                    clearAllTables(mDrugDbConSource)
                    null
                }
                null
            }

        } finally {
            backupDbConSource.close()
        }
    }

    fun restoreFromFile(dbFile: File) {
        // Replace db
        appContext.deleteDatabase(mBackupDbName)
        val backupDbFile = appContext.getDatabasePath(mBackupDbName)
        backupDbFile.parentFile.mkdirs()

        // Moves dbFile into the database directory; after success it no longer exists at its old
        // path.
        if (!dbFile.renameTo(backupDbFile)) {
            throw IOException("Unable to move downladed backup to DB directory")
        }

        // Restore downloaded bakup
        val backupDbConSource = mBackupDbConSourceProvider.get()

        try {
            // Copy tables from backup to drug ones
            TransactionManager.callInTransaction(backupDbConSource) {
                TransactionManager.callInTransaction(mDrugDbConSource) {
                    // The drug tables are emptied first, so rows missing from the backup do not
                    // survive the restore.
                    clearAllTables(mDrugDbConSource)
                    copyAllTables(backupDbConSource, mDrugDbConSource)
                    null
                }
                null
            }

        } finally {
            backupDbConSource.close()
        }
    }

    fun clearBackup() {
        appContext.deleteDatabase(mBackupDbName)
        pharmacyRepository.clear()
        issueDescriptorRepository.clearAll()
        val backupDbFile = appContext.getDatabasePath(mBackupDbName)
        backupDbFile.parentFile.mkdirs()
    }

    fun createBackupFile(): File {
        // Create bcakup-file if it does not exists
        appContext.deleteDatabase(mBackupDbName)
        // The previous backup database was just deleted, so the returned file holds only this
        // snapshot.
        val backupDbConSource = mBackupDbConSourceProvider.get()

        try {
            // Copy tables from drugs to backup
            TransactionManager.callInTransaction(backupDbConSource) {
                TransactionManager.callInTransaction(mDrugDbConSource) {
                    clearAllTables(backupDbConSource)
                    copyAllTables(mDrugDbConSource, backupDbConSource)
                    null
                }
                null
            }

            // The path stays valid after the connection closes in finally; BackupManager then
            // renames this file into its working directory.
            return appContext.getDatabasePath(mBackupDbName)

        } finally {
            backupDbConSource.close()
        }


    }

}
