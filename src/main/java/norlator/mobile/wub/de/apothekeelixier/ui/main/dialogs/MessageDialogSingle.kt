/*
 * Appends the pharmacy's configured message to a dialog queue after loading the current pharmacy.
 * The caller's deque is changed in place and then returned.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.main.dialogs

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainSingle
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacyDetails
import norlator.mobile.wub.de.apothekeelixier.events2.MagazineResult
import norlator.mobile.wub.de.apothekeelixier.ui.start.tasks.PharmacyDetailsLoader

import io.reactivex.Single
import io.reactivex.functions.Function

import java.util.Deque
import javax.inject.Inject

class MessageDialogSingle @Inject constructor(private val getCurrentPharmacyUseCase: PharmacyDetailsLoader) : IoMainSingle<Deque<MagazineResult>, Deque<MagazineResult>> {
    override fun unscheduledStream(param: Deque<MagazineResult>): Single<Deque<MagazineResult>> {
        return getCurrentPharmacyUseCase
            .load()
            .map(Mapper(param))
    }

    private class Mapper(private val deque: Deque<MagazineResult>) : Function<PharmacyDetails, Deque<MagazineResult>> {
        /**
         * A null text becomes "" and counts as blank. For example, text "  " with enabled true
         * adds nothing; only non-blank, enabled text is queued.
         */
        override fun apply(pharmacy: PharmacyDetails): Deque<MagazineResult> {
            val message = pharmacy.appConfig.message
            val enabled = message.enabled
            val text = message.text ?: ""
            if (text.isNotBlank() && enabled) {
                deque.add(MagazineResult.PharmacyMessage(text))
            }

            return deque
        }
    }
}
