/*
 * Holds the schema and data migrations that AppDatabaseHelper.onUpgrade calls by version, most of
 * them single ALTER TABLE statements. migrateReminderIntervals rewrites reminder rows inside a
 * transaction and records in AppPreferences how many changed. upgradeToV100 rebuilds the drug
 * tables from the legacy package table, then normalises PZN values and trims interaction items.
 * The injected appPreferences must be set before either of those two methods runs.
 */
package norlator.mobile.wub.de.apothekeelixier.persistence

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.j256.ormlite.dao.DaoManager
import com.j256.ormlite.support.ConnectionSource
import com.j256.ormlite.table.TableUtils
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Drug
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.DrugDetails
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.modules.interaction.domain.InteractionItem
import norlator.mobile.wub.de.apothekeelixier.modules.leaflets.domain.LeafletHistory
import norlator.mobile.wub.de.apothekeelixier.utils.AppLog
import norlator.mobile.wub.de.apothekeelixier.utils.AppPreferences
import javax.inject.Inject

class DatabaseUpgradeHelper @Inject constructor() {

    /**
     * Field-injected and lateinit, so reading it before the injector has populated this instance
     * throws.
     */
    @Inject lateinit var appPreferences: AppPreferences

    private val drugTable = "drugs"
    /**
     * Source table whose PZNs are copied into the recreated drugs table; it is dropped once
     * copied.
     */
    private val legacyDrugTable = "item_drug_packages"
    private val drugPackageColumn = "drugPackage"
    private val pznColumn = "pzn"
    /**
     * Item type value from the old schema, rewritten to Item.ItemType.DRUG during the v100
     * upgrade.
     */
    private val drugPackageItemType = "DRUG_PACKAGE"

    private val remindersTable = "reminders"
    private val idColumn = "_id"
    private val intervalListColumn = "intervalList"

    fun addItemOrderColumn(database: SQLiteDatabase, connectionSource: ConnectionSource) {
        val addItemOrderColumnStatement = "ALTER TABLE items ADD COLUMN itemOrder INTEGER"
        database.execSQL(addItemOrderColumnStatement)
    }

    fun addOrderSubstituteColumn(database: SQLiteDatabase) {
        database.execSQL("ALTER TABLE orders ADD COLUMN substitute INTEGER")
    }

    fun addDistributionStateColumn(database: SQLiteDatabase, connectionSource: ConnectionSource) {
        val addDistributionStateColumnStatement =
            "ALTER TABLE drug_details ADD COLUMN distributionState TEXT"
        database.execSQL(addDistributionStateColumnStatement)
    }

    fun addVendorNameColumn(database: SQLiteDatabase) {
        database.execSQL("ALTER TABLE drugs ADD COLUMN vendorName TEXT")
    }

    fun createLeafletHistoryTable(connectionSource: ConnectionSource) {
        TableUtils.createTable(connectionSource, LeafletHistory::class.java)
    }

    fun addDosageInfoColumn(database: SQLiteDatabase) {
        database.execSQL("ALTER TABLE drug_details ADD COLUMN dosageInfo TEXT")
    }

    fun migrateReminderIntervals(database: SQLiteDatabase, connectionSource: ConnectionSource) {
        val selectStatement = "SELECT $idColumn, $intervalListColumn FROM $remindersTable"
        // All rows are read into converters before any delete or update. Everything runs in one
        // transaction, so an exception before setTransactionSuccessful rolls every change back.
        database.rawQuery(selectStatement, null).use { cursor ->
            val converters = mutableListOf<IntervalListConverter>()
            database.beginTransaction()
            try {
                while (cursor.moveToNext()) {
                    val id = cursor.getLong(0)
                    val intervals = cursor.getString(1)
                    converters.add(IntervalListConverter(id, intervals))
                }

                converters.forEach { it.convert() }

                // Example: of five reminders, if two convert and one is unsupported, one row is
                // deleted and two are rewritten with encodeIntervals. The stored counts are then 2
                // and 1, and the user-informed flag is true; with no changes it is false.
                val unsupported = converters.filter { it.unsupported }
                unsupported.forEach {
                    database.delete(remindersTable, "$idColumn = ?", arrayOf(it.id.toString()))
                }

                val updates = converters.filter { it.converted }.map {
                    ContentValues().also { inv ->
                        inv.put(intervalListColumn, it.encodeIntervals())
                    }.let { cv ->
                        it.id to cv
                    }
                }

                updates.forEach {
                    database.update(remindersTable, it.second, "$idColumn = ?", arrayOf(it.first.toString()))
                }

                appPreferences.setRemindersUpdatedCount(updates.size)
                appPreferences.setRemindersDeletedCount(unsupported.size)
                appPreferences.setUserInformedAboutRemindersUpdate(updates.size + unsupported.size > 0)

                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        }
    }

    fun upgradeToV100(database: SQLiteDatabase, connectionSource: ConnectionSource) {
        // Set before the try block, so the flag is stored even when the migration below fails.
        appPreferences.setNeedsApiV2Migration(true)
        try {
            // Drop drug table belonging to old structure
            database.execSQL("DROP TABLE $drugTable")

            // Create new drug table according to new entity structure
            TableUtils.createTable(connectionSource, Drug::class.java)

            // Create new drug details table according to new entity structure
            TableUtils.createTable(connectionSource, DrugDetails::class.java)

            // Migrate data from old structure
            database.execSQL("INSERT INTO ${drugTable}($pznColumn)" +
                    "  SELECT $pznColumn FROM $legacyDrugTable")
            // Dropped only after its PZNs have been copied into the new drugs table.
            database.execSQL("DROP TABLE $legacyDrugTable")
            database.execSQL("ALTER TABLE items ADD COLUMN drug VARCHAR")
            // Copying drugPackage into the new drug column must happen before the next line blanks
            // it.
            database.execSQL("UPDATE items SET drug = $drugPackageColumn")
            database.execSQL("UPDATE items SET $drugPackageColumn = ''")
            database.execSQL("UPDATE items SET itemType = '${Item.ItemType.DRUG}' WHERE itemType = '$drugPackageItemType'")
            // Existing interaction results are reset to an empty JSON object.
            database.execSQL("UPDATE interactions SET interaction = '{}'")

            // ltrim removes leading zeros, e.g. '0012345' becomes '12345'. It is applied to every
            // table here that holds a PZN reference.
            database.execSQL("UPDATE drugs SET pzn = ltrim(pzn, '0')")
            database.execSQL("UPDATE drug_details SET pzn = ltrim(pzn, '0')")
            database.execSQL("UPDATE druginventoryitem SET pzn = ltrim(pzn, '0')")
            database.execSQL("UPDATE items SET drug = ltrim(drug, '0')")

            // Keep at most six interaction items per interaction entry
            val dao = DaoManager.createDao(connectionSource, InteractionItem::class.java)
            // Sorting by entry, then by id, groups each entry's items together with the lowest ids
            // first, which the counter below relies on.
            val items = dao.queryBuilder()
                .orderBy("_entry_id", true)
                .orderBy("_id", true)
                .query()
            var lastEntryId = -1L
            var counter = 0
            for (item in items) {
                // The counter restarts at each new entry. With eight items under one entry, the
                // seventh and eighth by id are deleted and six remain. An item with no entry or
                // dbId throws and aborts the migration.
                if (item.interactionEntry!!.dbId!! != lastEntryId) {
                    lastEntryId = item.interactionEntry!!.dbId!!
                    counter = 0
                }
                if (++counter > 6) {
                    AppLog.verbose("Delete item with ID: ${item.dbId!!}")
                    dao.delete(item)
                }
            }
        } catch (e: Exception) {
            // Any failure is rethrown unchecked and propagates out of onUpgrade.
            AppLog.error("Exception while upgrading DB structure to v.100", e)
            throw RuntimeException(e)
        }

    }
}
