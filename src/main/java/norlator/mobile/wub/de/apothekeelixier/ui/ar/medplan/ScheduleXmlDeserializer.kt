/*
 * Parses an XML string into a MedicationPlan with the Simple XML Serializer inside fromCallable,
 * so parsing runs on subscription and any parse exception becomes the Single's error.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.ar.medplan

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainSingle
import norlator.mobile.wub.de.apothekeelixier.modules.ar.models.MedicationPlan
import io.reactivex.Single
import org.simpleframework.xml.Serializer
import javax.inject.Inject

class ScheduleXmlDeserializer @Inject constructor(private val serializer: Serializer) :
        IoMainSingle<MedicationPlan, String> {

    override fun unscheduledStream(param: String) =
            Single.fromCallable { serializer.read(MedicationPlan::class.java, param) }
}
