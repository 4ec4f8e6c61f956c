/*
 * Declares reactive operations on LeafletHistory records: reading all records, saving, deleting,
 * and finding the record tied to a drug Item. It also holds a single pending drug Item slot, which
 * is set synchronously and read back as a Maybe.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.leaflets.business

import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.modules.leaflets.domain.LeafletHistory

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

interface LeafletsHistoryManager {

    fun getAll(): Single<List<LeafletHistory>>

    fun save(leaflet: LeafletHistory): Completable

    fun delete(leaflet: LeafletHistory): Completable

    fun getFor(item: Item): Single<LeafletHistory>

    fun savePendingDrugItem(drugItem: Item)

    fun getPendingDrugItem(): Maybe<Item>

}
