/*
 * Opens the app's SQLite database through OrmLite. On first creation it builds every table in
 * entityClasses; an existing database is instead brought forward by DatabaseUpgradeHelper.
 * Android's open helper decides whether onCreate or onUpgrade runs when the database is first
 * opened with the given version. onUpgrade then chains the helper's steps by version threshold, so
 * those steps must stay in ascending order.
 */
package norlator.mobile.wub.de.apothekeelixier.persistence

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper
import com.j256.ormlite.support.ConnectionSource
import com.j256.ormlite.table.TableUtils
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Drug
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.DrugDetails
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Photo
import norlator.mobile.wub.de.apothekeelixier.modules.druginventory.domain.DrugInventoryItem
import norlator.mobile.wub.de.apothekeelixier.modules.norlator.domain.IssueDescriptor
import norlator.mobile.wub.de.apothekeelixier.modules.interaction.domain.InteractionEntry
import norlator.mobile.wub.de.apothekeelixier.modules.interaction.domain.InteractionItem
import norlator.mobile.wub.de.apothekeelixier.modules.leaflets.domain.LeafletHistory
import norlator.mobile.wub.de.apothekeelixier.modules.planner.domain.Reminder
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.domain.Cart
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.domain.Order
import norlator.mobile.wub.de.apothekeelixier.utils.AppLog
import java.sql.SQLException

class AppDatabaseHelper(
    context: Context,
    private val upgradeHelper: DatabaseUpgradeHelper,
    databaseName: String,
    version: Int
) : OrmLiteSqliteOpenHelper(context, databaseName, null, version) {

    /**
     * Reading the version forces writableDatabase to open the database, which is what triggers
     * onCreate or onUpgrade; the value itself is discarded.
     */
    fun checkVersion() {
        writableDatabase.version
    }

    /**
     * Runs only for a fresh database, so a new entity needs both an entry in entityClasses and an
     * upgrade step for databases that already exist.
     */
    override fun onCreate(database: SQLiteDatabase, connectionSource: ConnectionSource) {
        try {
            for (clazz in entityClasses) {
                AppLog.verbose("Create table: ${clazz.simpleName}")
                TableUtils.createTable(connectionSource, clazz)
            }
        } catch (e: SQLException) {
            AppLog.verbose("Exception while creating DB structure")
            // Rethrown unchecked so the failure propagates out of the call that opened the
            // database.
            throw RuntimeException(e)
        }
    }

    override fun onUpgrade(
        database: SQLiteDatabase,
        connectionSource: ConnectionSource,
        oldVersion: Int,
        newVersion: Int
    ) {

        // Each check is independent and cumulative. From version 103, for example, only the 104 to
        // 107 steps run (vendor name, order substitute, leaflet history table, dosage info), while
        // a database older than 100 runs all eight steps in order.
        if (oldVersion < 100) {
            upgradeHelper.upgradeToV100(database, connectionSource)
        }

        if (oldVersion < 101) {
            upgradeHelper.addItemOrderColumn(database, connectionSource)
        }

        if (oldVersion < 102) {
            upgradeHelper.addDistributionStateColumn(database, connectionSource)
        }

        if (oldVersion < 103) {
            upgradeHelper.migrateReminderIntervals(database, connectionSource)
        }

        if (oldVersion < 104) {
            upgradeHelper.addVendorNameColumn(database)
        }

        if (oldVersion < 105) {
            upgradeHelper.addOrderSubstituteColumn(database)
        }

        if (oldVersion < 106) {
            upgradeHelper.createLeafletHistoryTable(connectionSource)
        }

        if (oldVersion < 107) {
            upgradeHelper.addDosageInfoColumn(database)
        }
    }

    companion object {

        /**
         * Entity classes whose tables are created, in this order, when the database is created.
         */
        val entityClasses = arrayOf<Class<*>>(
            Drug::class.java,
            DrugDetails::class.java,
            Item::class.java,
            Photo::class.java,
            Order::class.java,
            Cart::class.java,
            Reminder::class.java,
            InteractionEntry::class.java,
            InteractionItem::class.java,
            IssueDescriptor::class.java,
            DrugInventoryItem::class.java,
            LeafletHistory::class.java
        )
    }

}
