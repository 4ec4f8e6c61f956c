/*
 * Reads a scanned medication plan string when online: the XML path is tried first, the CSV path
 * only if XML errors, and a ParseException is raised if both fail. When offline, it fails with
 * ApiNetworkException without parsing anything.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.ar.medplan

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainSingle
import norlator.mobile.wub.de.apothekeelixier.modules.ar.models.FoundMedicationPlanItems
import norlator.mobile.wub.de.apothekeelixier.utils.retrofit.ApiNetworkException
import io.reactivex.Single
import java.text.ParseException
import javax.inject.Inject

class OnlinePlanItemsUseCase @Inject constructor(
    private val checkIsOnlineUseCase: NetworkOnlineCheck,
    private val parseAsXmlUseCase: XmlPlanItemsUseCase,
    private val parseAsCSVUseCase: CsvPlanItemsUseCase
) : IoMainSingle<FoundMedicationPlanItems, String> {

    override fun unscheduledStream(param: String): Single<FoundMedicationPlanItems> =
        checkIsOnlineUseCase.unscheduledStream()
            .flatMap {
                // XML is tried first, CSV as fallback
                if (it)
                    // The CSV Single is created here but only subscribed to if the XML one errors,
                    // and the final ParseException replaces whatever error the CSV path raised.
                    parseAsXmlUseCase.unscheduledStream(param)
                        .onErrorResumeNext(parseAsCSVUseCase.unscheduledStream(param))
                        .onErrorResumeNext(Single.error(ParseException("Could not parse $param as XML nor CSV", 0)))
                else
                    Single.error(ApiNetworkException())
            }
}
