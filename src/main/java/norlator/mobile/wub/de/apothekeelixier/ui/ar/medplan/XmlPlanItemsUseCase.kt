/*
 * Reads a medication plan from XML: each deserialized schedule is converted to Items, each
 * schedule's result is split into found items and a not-found count, and FoundItemsMerger folds
 * these partial results into one, starting from the empty instance. A missing schedule list yields
 * that empty instance; any error from deserializing or converting fails the whole Single, which is
 * what lets OnlinePlanItemsUseCase fall back to CSV.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.ar.medplan

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainSingle
import norlator.mobile.wub.de.apothekeelixier.modules.ar.models.FoundMedicationPlanItems
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject

class XmlPlanItemsUseCase @Inject constructor(
        private val deserializeXmlUseCase: ScheduleXmlDeserializer,
        private val scheduleToItemUseCase: CreateItemsFromSchedule,
        private val foundMedPlansReductor: FoundItemsMerger
) : IoMainSingle<FoundMedicationPlanItems, String> {

    override fun unscheduledStream(rawXml: String): Single<FoundMedicationPlanItems> =
        deserializeXmlUseCase.unscheduledStream(rawXml)
                .flatMapObservable { Observable.fromIterable(it.schedules ?: emptyList()) }
                .flatMapSingle { schedule ->
                    scheduleToItemUseCase.unscheduledStream(schedule).map {
                        // Drugs that could not be found are counted and left out
                        val notFoundCount = it.count { item -> item == Item.NULL_ITEM }
                        FoundMedicationPlanItems(
                                notFoundCount,
                                it.filter { item -> item != Item.NULL_ITEM }
                        )
                    }
                }

                .reduce(FoundMedicationPlanItems.getEmptyInstance(), foundMedPlansReductor)
}
