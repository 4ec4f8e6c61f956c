/*
 * Stores issue descriptors through an ORMLite DAO and a last-update timestamp in private
 * SharedPreferences. The DAO methods wrap any exception in PersistenceException. isCacheExpired
 * compares the stored timestamp plus cacheDuration with a given instant, and updateLastUpdated
 * records that timestamp. clearAll wipes it, which makes the cache count as expired while leaving
 * database rows untouched. deleteIssue removes both the issue's directory on disk and its row.
 */
package norlator.mobile.wub.de.apothekeelixier.download

import android.content.Context
import com.j256.ormlite.dao.Dao
import norlator.mobile.wub.de.apothekeelixier.modules.norlator.domain.IssueDescriptor
import norlator.mobile.wub.de.apothekeelixier.persistence.PersistenceException
import norlator.mobile.wub.de.apothekeelixier.utils.AppLog
import javax.inject.Inject

class IssueDescriptorRepository @Inject constructor(private val context: Context, private val issueDescriptorDao: Dao<IssueDescriptor, String>,
                                private val cacheDuration: org.threeten.bp.Duration) {

    private val prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)

    fun clearAll() {
        AppLog.verbose("Cleared IssueDescriptorRepository")
        prefs.edit().clear().apply()
    }

    fun insertIfAbsent(descriptor: IssueDescriptor):Boolean {
        try {
            // Looks up by the descriptor's id; an existing row is left unchanged and false is
            // returned.
            val qResult = issueDescriptorDao.queryForSameId(descriptor)
            if (qResult == null) {
                issueDescriptorDao.create(descriptor)
                return true
            }

            return false

        } catch (e: Exception) {
            throw PersistenceException(e)
        }
    }

    fun isCacheExpired(now : org.threeten.bp.Instant):Boolean {
        val last = prefs.getLong(lastUpdatedKey, 0L)
        // A missing timestamp reads as 0. Example: with a duration of 1 h and a last update at t
        // ms, the cache expires only once now exceeds t + 3,600,000; the equal value is not
        // expired.
        return (last + cacheDuration.toMillis()) < now.toEpochMilli()
    }

    fun getAllIssues(): List<IssueDescriptor> = try {
        // Sorted by the issue_id column in descending order.
        issueDescriptorDao.queryBuilder().orderBy("issue_id", false).query()
    } catch (e: Exception) {
        throw PersistenceException(e)
    }

    fun updateLastUpdated(now : org.threeten.bp.Instant) {
        prefs.edit().putLong(lastUpdatedKey, now.toEpochMilli()).apply()
    }

    fun deleteIssue(descriptor : IssueDescriptor):Boolean {
        try {
            val directoryDeleted = descriptor.getIssueDirectory(context).deleteRecursively()
            descriptor.flgDownloadComplete = false
            // The flag is saved as false before the row is deleted, so if the delete throws, the
            // stored row no longer claims a complete download.
            issueDescriptorDao.createOrUpdate(descriptor)
            val rowDeleted = issueDescriptorDao.delete(descriptor) > 0

            // True if either the directory or the row was removed.
            return directoryDeleted or rowDeleted
        } catch (e: Exception) {
            throw PersistenceException(e)
        }
    }

    fun updateIssue(descriptor: IssueDescriptor) : IssueDescriptor {
        try {
            issueDescriptorDao.createOrUpdate(descriptor)
        } catch (e: Exception) {
            throw PersistenceException(e)
        }

        return descriptor
    }

    companion object {
        private var prefsName = "ISSUE_PREFS_NAME"
        private var lastUpdatedKey = "KEY_LAST_UPDATED"
    }
}
