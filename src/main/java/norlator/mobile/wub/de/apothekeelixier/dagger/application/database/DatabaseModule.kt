/*
 * Builds the ORMLite persistence layer. It supplies a main database helper named "drugs.db" at
 * version 107, a second helper for the backup file, each helper's ConnectionSource, a singleton
 * TransactionManager and one Dao per entity. Only the named constants, the main helper and the
 * TransactionManager are singletons. ConnectionSource and every Dao are unscoped, so each
 * injection reads connectionSource from the singleton helper and calls DaoManager.createDao again.
 * The TransactionManager and the Daos all take the unnamed ConnectionSource, which belongs to the
 * main database. The backup source is reachable only under the name BACKUP_DATABASE.
 */
package norlator.mobile.wub.de.apothekeelixier.dagger.application.database

import android.content.Context
import com.j256.ormlite.dao.Dao
import com.j256.ormlite.dao.DaoManager
import com.j256.ormlite.misc.TransactionManager
import com.j256.ormlite.support.ConnectionSource
import dagger.Module
import dagger.Provides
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
import norlator.mobile.wub.de.apothekeelixier.persistence.AppDatabaseHelper
import norlator.mobile.wub.de.apothekeelixier.persistence.DatabaseUpgradeHelper
import java.sql.SQLException
import javax.inject.Named
import javax.inject.Singleton

@Module
class DatabaseModule {

    @Singleton
    @Provides
    @Named(value = "DATABASE_NAME")
    fun getDatabaseName() = "drugs.db"

    /**
     * Both the main and the backup helper receive this version. Raising it changes the version
     * they are opened with.
     */
    @Singleton
    @Provides
    @Named(value = "DATABASE_VERSION")
    fun getDatabaseVersion() = 107

    /**
     * The suffix is passed as the whole database name, not appended to DATABASE_NAME, so the
     * backup file is named "_DB_BACKUP".
     */
    @Named(value = "BACKUP_SUFFIX")
    @Provides
    @Singleton
    fun getBackupSuffix() = "_DB_BACKUP"

    /**
     * A single helper lives for the app's lifetime, and every unnamed ConnectionSource below is
     * read from it.
     */
    @Singleton
    @Provides
    fun createDatabaseHelper(
        context: Context,
        upgradeHelper: DatabaseUpgradeHelper,
        @Named("DATABASE_NAME") name: String,
        @Named("DATABASE_VERSION") databaseVersion: Int
    ): AppDatabaseHelper = AppDatabaseHelper(context, upgradeHelper, name, databaseVersion)

    /**
     * The helper of the backup database, which is named by BACKUP_SUFFIX and has the version of
     * the app database. Unscoped: DbBackuper deletes the backup file and closes the source after
     * each use, so every use opens a fresh helper on the new file.
     */
    @Provides
    @Named(value = "BACKUP_DATABASE")
    fun createBackupDatabaseHelper(
        context: Context,
        upgradeHelper: DatabaseUpgradeHelper,
        @Named("BACKUP_SUFFIX") name: String,
        @Named("DATABASE_VERSION") databaseVersion: Int
    ): AppDatabaseHelper = AppDatabaseHelper(context, upgradeHelper, name, databaseVersion)

    /**
     * The binding is a singleton over the unnamed ConnectionSource, so transactions always run
     * against the main database and never against the backup.
     */
    @Singleton
    @Provides
    fun createTransactionManager(
        connectionSource: ConnectionSource
    ) = TransactionManager(connectionSource)

    /**
     * The binding is unscoped, but it returns the field of the singleton helper, so each injection
     * gets that helper's source.
     */
    @Provides
    fun getConnectionSource(
        openHelper: AppDatabaseHelper
    ): ConnectionSource = openHelper.connectionSource

    /**
     * The backup helper is unscoped, so each injection of this source constructs a new helper and
     * returns the source of that new helper.
     */
    @Provides
    @Named(value = "BACKUP_DATABASE")
    fun getBackupConnectionSource(
        @Named("BACKUP_DATABASE") openHelper: AppDatabaseHelper
    ): ConnectionSource = openHelper.connectionSource

    /**
     * The checked SQLException from createDao is wrapped in a RuntimeException. A failed Dao
     * creation therefore surfaces as an unchecked exception while Dagger builds the dependent
     * object. Every Dao provider below follows the same pattern.
     */
    @Provides
    fun getDrugDao(connectionSource: ConnectionSource): Dao<Drug, String> = try {
        DaoManager.createDao(connectionSource, Drug::class.java)
    } catch (ex: SQLException) {
        throw RuntimeException(ex)
    }

    @Provides
    fun getDrugDetailsDao(connectionSource: ConnectionSource): Dao<DrugDetails, String> = try {
        DaoManager.createDao(connectionSource, DrugDetails::class.java)
    } catch (ex: SQLException) {
        throw RuntimeException(ex)
    }

    /**
     * InteractionItem and InteractionEntry each get their own Dao, and both are keyed by Long.
     */
    @Provides
    fun getInteractionItemDao(connectionSource: ConnectionSource): Dao<InteractionItem, Long> = try {
        DaoManager.createDao(connectionSource, InteractionItem::class.java)
    } catch (ex: SQLException) {
        throw RuntimeException(ex)
    }

    @Provides
    fun getInteractionEntryDao(connectionSource: ConnectionSource): Dao<InteractionEntry, Long> = try {
        DaoManager.createDao(connectionSource, InteractionEntry::class.java)
    } catch (ex: SQLException) {
        throw RuntimeException(ex)
    }

    @Provides
    fun getItemDao(connectionSource: ConnectionSource): Dao<Item, Long> = try {
        DaoManager.createDao(connectionSource, Item::class.java)
    } catch (ex: SQLException) {
        throw RuntimeException(ex)
    }

    @Provides
    fun getPhotoDao(connectionSource: ConnectionSource): Dao<Photo, Long> = try {
        DaoManager.createDao(connectionSource, Photo::class.java)
    } catch (ex: SQLException) {
        throw RuntimeException(ex)
    }

    @Provides
    fun getCartDao(connectionSource: ConnectionSource): Dao<Cart, Long> = try {
        DaoManager.createDao(connectionSource, Cart::class.java)
    } catch (ex: SQLException) {
        throw RuntimeException(ex)
    }

    /**
     * Like Drug, DrugDetails and DrugInventoryItem, IssueDescriptor uses a String id, while the
     * remaining entities use Long ids. The id type must match the entity's id field.
     */
    @Provides
    fun getIssueDescriptorDao(connectionSource: ConnectionSource): Dao<IssueDescriptor, String> = try {
        DaoManager.createDao(connectionSource, IssueDescriptor::class.java)
    } catch (ex: SQLException) {
        throw RuntimeException(ex)
    }

    @Provides
    fun getOrderDao(connectionSource: ConnectionSource): Dao<Order, Long> = try {
        DaoManager.createDao(connectionSource, Order::class.java)
    } catch (ex: SQLException) {
        throw RuntimeException(ex)
    }
    @Provides
    fun getReminderDao(connectionSource: ConnectionSource): Dao<Reminder, Long> = try {
        DaoManager.createDao(connectionSource, Reminder::class.java)
    } catch (ex: SQLException) {
        throw RuntimeException(ex)
    }

    @Provides
    fun getLeafletHistoryDao(connectionSource: ConnectionSource): Dao<LeafletHistory, Long> = try {
        DaoManager.createDao(connectionSource, LeafletHistory::class.java)
    } catch (ex: SQLException) {
        throw RuntimeException(ex)
    }

    /**
     * The last Dao is also built on the main ConnectionSource. No Dao in this module reads the
     * backup file.
     */
    @Provides
    fun getDrugInventoryItemDao(connectionSource: ConnectionSource): Dao<DrugInventoryItem, String> = try {
        DaoManager.createDao(connectionSource, DrugInventoryItem::class.java)
    } catch (ex: SQLException) {
        throw RuntimeException(ex)
    }
}
