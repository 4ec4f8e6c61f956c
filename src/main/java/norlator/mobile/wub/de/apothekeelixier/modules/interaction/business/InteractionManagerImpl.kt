/*
 * Implements InteractionManager by wrapping InteractionEntryRepository calls in RxJava sources, so
 * the repository work runs only when a subscriber subscribes. Entries read through getAll pass
 * through normalizeEntries, which fills a missing date or blank name and writes those repairs
 * back. updateInteractionsData builds a PZN list from the entry's drug items, queries
 * InteractionService, and uses InteractionAttacher to put the response on that same entry. It does
 * not save the result; saving takes a separate update call.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.interaction.business

import android.content.Context
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.modules.interaction.domain.InteractionEntry
import norlator.mobile.wub.de.apothekeelixier.modules.interaction.endpoints.InteractionService
import norlator.mobile.wub.de.apothekeelixier.modules.interaction.persistence.InteractionEntryRepository
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import mobile.wub.de.StBartholomaeusApotheke.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject

class InteractionManagerImpl @Inject constructor(
        private val interactionService: InteractionService,
        private val interactionRepository: InteractionEntryRepository,
        private val applicationContext: Context
) : InteractionManager {

    override fun getAll(): Single<List<InteractionEntry>> {
        // flatMap hands the loaded list to normalizeEntries, so subscribers only ever receive
        // repaired entries.
        return Single.fromCallable { interactionRepository.getAll() }
                .flatMap { normalizeEntries(it) }
    }

    override fun getInteractionEntryWithId(dbId: Long): Single<InteractionEntry> {
        return Single.fromCallable { interactionRepository.getById(dbId) }
    }

    override fun createInteractionEntry(entryDate: Date, drugItems: List<Item>): Single<InteractionEntry> {
        return Single.fromCallable {
            // The default name puts the date into the string resource as d.M.yyyy with no leading
            // zeros, so 7 January is written as 7.1 followed by the four-digit year.
            val entry = InteractionEntry(
                date = entryDate,
                name = applicationContext.getString(
                    R.string.interaction_default_name,
                    SimpleDateFormat("d.M.yyyy", Locale.GERMAN).format(entryDate)
                )
            )
            // Items are added before create, so the stored entry already holds them.
            drugItems.forEach { entry.addItem(it) }
            interactionRepository.create(entry)
            entry
        }
    }

    private fun normalizeEntries(entries: List<InteractionEntry>): Single<List<InteractionEntry>> {
        // Keeps the input order; an empty list emits an empty list without touching the
        // repository.
        return Observable.fromIterable(entries)
            .map { entry: InteractionEntry ->
                var modified = false
                // Filled in before the name check, so a generated name uses this date.
                if (entry.date == null) {
                    entry.date = Date()
                    modified = true
                }
                if (entry.name.isNullOrBlank()) {
                    entry.name = applicationContext.getString(
                        R.string.interaction_default_name,
                        entry.date?.let { SimpleDateFormat("d.M.yyyy", Locale.GERMAN).format(it) } ?: ""
                    )
                    modified = true
                }
                // Only repaired entries are written back, one repository update per entry.
                if (modified) {
                    interactionRepository.update(entry)
                }
                entry
            }
            .toList()
    }

    override fun updateInteractionsData(interactionEntry: InteractionEntry): Single<InteractionEntry> {
        // With fewer than two items there is nothing to compare, so the old result is cleared and
        // the entry is emitted at once with no service call.
        return if (interactionEntry.items.isEmpty() || interactionEntry.items.size < 2) {
            interactionEntry.interaction = null
            Single.just(interactionEntry)
        } else {
            // Each item, its drug and its pzn must be non-null; otherwise the NullPointerException
            // is thrown while the Single is being built, not sent as an error signal.
            val pzns = interactionEntry.items.map { entry ->
                val pzn = entry.item!!.drug!!.pzn!!
                // Drops only one leading zero: 01234567 becomes 1234567, and 00123 becomes 0123.
                if (pzn.startsWith("0")) pzn.substring(1) else pzn
            }

            // The mapped result is the same entry object that was passed in, now holding the
            // response.
            interactionService.getInteractions(pzns).map(InteractionAttacher(interactionEntry))
        }
    }

    override fun update(entry: InteractionEntry): Completable {
        // Any exception from the repository reaches subscribers as onError.
        return Completable.fromCallable { interactionRepository.update(entry) }
    }

    override fun deleteInteractionWithId(dbId: Long): Completable {
        return Completable.fromCallable { interactionRepository.deleteById(dbId) }
    }
}
