/*
 * Reports whether language selection is enabled for the current pharmacy, read from
 * appConfig.languageSelection.enabled in the loaded details.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.knowledge.usecases

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainSingle0
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacyDetails
import norlator.mobile.wub.de.apothekeelixier.ui.start.tasks.PharmacyDetailsLoader

import io.reactivex.Single
import io.reactivex.functions.Function
import javax.inject.Inject

class LanguageSelectionEnabledSingle @Inject constructor(
    private val getCurrentPharmacyUseCase: PharmacyDetailsLoader
) : IoMainSingle0<Boolean> {
    override fun unscheduledStream(): Single<Boolean> {
        return getCurrentPharmacyUseCase.load().map(LanguageSelectionMapper)
    }

    /**
     * Holds no state. If the pharmacy load fails, that error is emitted and this mapper is never
     * called.
     */
    private object LanguageSelectionMapper : Function<PharmacyDetails, Boolean> {
        override fun apply(t: PharmacyDetails): Boolean {
            return t.appConfig.languageSelection.enabled
        }
    }
}
