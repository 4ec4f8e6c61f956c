/*
 * Declares the RxJava API for saved interaction entries: loading, creating, updating and deleting
 * them, and refreshing their interaction data, each returning a Single or Completable.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.interaction.business

import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.modules.interaction.domain.InteractionEntry
import io.reactivex.Completable
import io.reactivex.Single
import java.util.Date

interface InteractionManager {
    fun getAll(): Single<List<InteractionEntry>>
    fun getInteractionEntryWithId(id: Long): Single<InteractionEntry>
    /**
     * Emits the entry whose interaction data has been refreshed, not the raw service response.
     */
    fun updateInteractionsData(entry: InteractionEntry): Single<InteractionEntry>
    fun createInteractionEntry(date: Date, drugItems: List<Item>): Single<InteractionEntry>
    fun update(interactionEntry: InteractionEntry): Completable
    fun deleteInteractionWithId(id: Long): Completable
}
