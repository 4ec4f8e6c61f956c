/*
 * Converts a plan entry into the serialized string of a NoteContent built from the entry's info
 * text.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.ar.medplan

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainSingle
import norlator.mobile.wub.de.apothekeelixier.modules.ar.models.MedPlanItem
import norlator.mobile.wub.de.apothekeelixier.persistence.NoteContent
import io.reactivex.Single
import javax.inject.Inject

class NoteContentFromMedPlanItem @Inject constructor() : IoMainSingle<String, MedPlanItem> {

    override fun unscheduledStream(param: MedPlanItem) =
            Single.fromCallable { param }
                    .map { NoteContent(it.info, null, it.info).serialize() }
}
