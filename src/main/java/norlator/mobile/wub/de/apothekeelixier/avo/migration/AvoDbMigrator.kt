/*
 * Copies drugs and interaction groups from a legacy SQLite database file into the app's current
 * stores. migrateDrugs reads PZNs from the drugpackages table, fetches each drug through
 * DrugManager and saves it as a favorite item. migrateInteractions reads groups from a join of
 * wwcdrugs and wwccs, saves each member drug as an item, builds an interaction entry, refreshes
 * its interaction data and persists it. Both emit true when the stored count matches the expected
 * count. Both throw at call time when the file is absent, so callers check isOldAvoDbPresent
 * first, and clearMigratedData and deleteOldAvoDb handle cleanup.
 */
package norlator.mobile.wub.de.apothekeelixier.avo.migration

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import norlator.mobile.wub.de.apothekeelixier.commons.loge
import norlator.mobile.wub.de.apothekeelixier.commons.logd
import norlator.mobile.wub.de.apothekeelixier.modules.drug.business.DrugManager
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Drug
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.modules.drug.persistence.DrugDatabase
import norlator.mobile.wub.de.apothekeelixier.modules.interaction.business.InteractionManager
import norlator.mobile.wub.de.apothekeelixier.modules.interaction.domain.InteractionEntry
import norlator.mobile.wub.de.apothekeelixier.modules.interaction.persistence.InteractionEntryRepository
import norlator.mobile.wub.de.apothekeelixier.utils.AppLog
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import java.io.File
import java.net.UnknownHostException
import java.util.Date
import javax.inject.Inject

class AvoDbMigrator @Inject constructor(
  val context: Context,
  private val interactionRepository: InteractionEntryRepository,
  private val itemRepository: DrugDatabase,
  private val interactionManager: InteractionManager,
  val drugManager: DrugManager
) {
  /**
   * Resolved lazily, so context.getDatabasePath runs only on first access and the path then stays
   * fixed for this instance.
   */
  private val avoDbFile: File by lazy { context.getDatabasePath("WubApothekenAppDatabaseReloaded.db") }

  val isOldAvoDbPresent: Boolean
    get() = avoDbFile.exists()

  fun migrateDrugs(): Single<Boolean> {
    // The check runs eagerly when the method is called, so a missing file throws here instead of
    // arriving as an error of the returned Single.
    if (!isOldAvoDbPresent) {
      throw IllegalArgumentException("Attempt to migrateDrugs when there is no old avo DB present!")
    }

    // Reading is deferred until subscription. flatMapSingle merges fetch results in completion
    // order, not row order, while concatMap saves items one at a time. A failed save still emits
    // the unsaved item, so the list size matches the PZN count unless a fetch error ends the
    // stream.
    return Single.fromCallable { readDrugPzns() }
        .flatMap { drugPackages ->
          Observable.fromIterable(drugPackages)
              .flatMapSingle { pzn ->
                fetchDrugOrNotFound(pzn)
              }
              .map(DrugToFavoriteItemMapper)
              .concatMap { item ->
                drugManager.updateItem(item)
                    .doOnError { logd("Migration failed item $it") }
                    .onErrorReturnItem(item)
                    .toObservable()
              }
              .toList()
              .doOnSuccess(DrugMigrationLogger(drugPackages))
              .map(MigratedCountChecker(drugPackages))
        }
  }

  /**
   * An UnknownHostException is passed on and fails the whole drug migration. Any other error
   * becomes a not-found drug, so one bad PZN does not stop the rest.
   */
  private fun fetchDrugOrNotFound(pzn: String) = drugManager.getDrug(pzn)
      .doOnError { loge("Migration failed for pzn $pzn", it) }
      .onErrorResumeNext {
        if (it is UnknownHostException) Single.error(it) else Single.just(Drug.notFound(pzn))
      }

  private fun readDrugPzns(): List<String> {
    // Both use blocks close the cursor and the database even if reading throws.
    SQLiteDatabase.openDatabase(avoDbFile.absolutePath, null, SQLiteDatabase.OPEN_READWRITE).use {
      it.rawQuery("SELECT * FROM drugpackages", null).use {
        return readPzns(it)
      }
    }
  }

  private fun readPzns(cursor: Cursor): MutableList<String> {
    val pzns = mutableListOf<String>()
    // An empty result gives an empty list, and moveToFirst is only called when rows exist.
    if (cursor.count > 0) {
      cursor.moveToFirst()
      do {
        pzns.add(cursor.getString(cursor.getColumnIndex("pzn")))
      } while (cursor.moveToNext())
    }

    return pzns
  }

  /**
   *  Emits true if as many interactions were stored as multi-drug interaction groups were read
   *  from the avo database.
   */
  fun migrateInteractions(): Single<Boolean> {
    if (!isOldAvoDbPresent) {
      throw IllegalArgumentException("Attempt to migrateInteractions when there is no old avo DB present!")
    }

    var groups = listOf<InteractionsMigrationData>()

    // Assigned inside the callable so the final map can compare against the groups read. That
    // count leaves out the single-drug groups that the filter drops.
    return Observable.fromCallable {
      SQLiteDatabase.openDatabase(avoDbFile.absolutePath, null, SQLiteDatabase.OPEN_READWRITE).use {
        it.rawQuery(
            "SELECT * FROM wwcdrugs INNER JOIN wwccs on wwccs._id_wwc == wwcdrugs.wwcdrugwwcid ORDER BY wwcdrugwwcid",
            null
        ).use {
          groups = readInteractionGroups(it)
        }
      }

      groups
    }
        .flatMapIterable(MultiDrugGroupFilter)
        .flatMap { loadInteractionEntries(it) }
        .flatMapSingle { newInteraction ->
          interactionManager.updateInteractionsData(newInteraction)
              .map {
                newInteraction.interaction = it.interaction
                newInteraction.date = Date()
                interactionRepository.create(newInteraction)
                newInteraction
              }
        }
        .toList()
        .map {
          logInteractionMigration(it, groups)
          // Expected count example: 4 groups read, one with a single PZN, gives true only if 3
          // entries were stored. The log line still reports 4 as the total.
          it.size == MultiDrugGroupFilter.apply(groups).size
        }
  }

  private fun loadInteractionEntries(migrationData: InteractionsMigrationData): Observable<InteractionEntry> {
    return Observable.fromIterable(migrationData.drugPzns)
        .concatMap { saveItemForPzn(it).toObservable() }
        .toList()
        .map(InteractionEntryMapper(migrationData))
        .toObservable()
  }

  private fun saveItemForPzn(pzn: String) = fetchDrug(pzn)
      .flatMap {
        val composedItem = Item().apply { setDrug(it) }

        drugManager.updateItem(composedItem)
      }
      .onErrorResumeNext {
        loge("Migration failed for pzn $pzn defaulting to ${Item.NULL_ITEM}", it)

        Single.just(Item.NULL_ITEM)
      }

  /**
   * Same error handling as fetchDrugOrNotFound, but it logs at debug level.
   */
  private fun fetchDrug(pzn: String) = drugManager.getDrug(pzn)
      .onErrorResumeNext {
        logd("Migration failed for pzn $pzn", it)

        if (it is UnknownHostException) Single.error(it) else Single.just(Drug.notFound(pzn))
      }

  private fun readInteractionGroups(cursor: Cursor): List<InteractionsMigrationData> {
    val groups = mutableListOf<InteractionsMigrationData>()
    return if (cursor.count > 0) {
      // interactions maps each group id to its PZNs in cursor order. names keeps the last name
      // read for each id.
      val interactions = HashMap<String, ArrayList<String>>()
      val names = HashMap<String, String>()

      cursor.moveToFirst()
      do {
        val wwcId = cursor.getString(cursor.getColumnIndex("wwcdrugwwcid"))
        val pzn = cursor.getString(cursor.getColumnIndex("wwcdrugpzn"))
        names[wwcId] = cursor.getString(cursor.getColumnIndex("wwc_name"))

        if (interactions[wwcId] == null) {
          interactions[wwcId] = arrayListOf()
        }

        interactions[wwcId]?.apply {
          add(pzn)
        }
      } while (cursor.moveToNext())

      interactions.keys.forEach {
        // The non-null assertions hold because each key received both a list and a name in the
        // same loop pass.
        groups.add(InteractionsMigrationData(interactions[it]!!, names[it]!!))
      }

      groups
    } else {
      groups
    }
  }

  fun clearMigratedData() {
    interactionRepository.deleteAll()
    itemRepository.deleteAllItems()
  }

  private fun logInteractionMigration(
    interactions: List<InteractionEntry>,
    migrationData: List<InteractionsMigrationData>
  ) {
    AppLog.verbose("migrateInteractions finished, migrated= ${interactions.size} of ${migrationData.size}")
  }

  fun deleteOldAvoDb() {
    // A failed delete only skips the log message and does not throw.
    require(isOldAvoDbPresent) { "Attempt to deleteOldAvoDbFile when the database file is not present!" }
    if (avoDbFile.delete()) AppLog.verbose("Successfully deleted old avo DB!")
  }

  private class DrugMigrationLogger(private val drugPackages: List<String>) : Consumer<MutableList<Item>> {
    override fun accept(drugs: MutableList<Item>) {
      AppLog.verbose("migrateDrugs finished, migrated= ${drugs.size} of ${drugPackages.size}")
    }
  }

  private class MigratedCountChecker(private val drugPackages: List<String>) : Function<MutableList<Item>, Boolean> {
    override fun apply(drugs: MutableList<Item>): Boolean {
      // Example: 10 PZNs read and 10 items collected gives true.
      return drugs.size == drugPackages.size
    }
  }

  private object MultiDrugGroupFilter : Function<List<InteractionsMigrationData>, List<InteractionsMigrationData>> {
    /**
     * Example: groups with PZN counts of 1, 2 and 3 leave two groups.
     */
    override fun apply(interactions: List<InteractionsMigrationData>) =
      interactions.filterNot { it.drugPzns.size <= 1 }
  }

  private class InteractionEntryMapper(private val migrationData: InteractionsMigrationData) : Function<List<Item>, InteractionEntry> {
    override fun apply(items: List<Item>) =
        InteractionEntry(name = migrationData.name).apply {
          items.forEach {
            addItem(it)
          }
        }
  }

  private object DrugToFavoriteItemMapper : Function<Drug, Item> {
    /**
     * Every drug becomes a favorite item, including not-found placeholders.
     */
    override fun apply(drug: Drug) =
        Item().apply { setDrug(drug) }
            .apply {
              setFavorite(true)
            }
  }
}
