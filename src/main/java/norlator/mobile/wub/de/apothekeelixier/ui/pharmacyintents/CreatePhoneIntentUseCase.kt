/*
 * Wraps the building of a dial intent for the given phone string in a Single. The intent is built
 * on subscription, and an exception becomes an error signal.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.pharmacyintents

import android.content.Intent
import norlator.mobile.wub.de.apothekeelixier.commons.IoMainSingle
import norlator.mobile.wub.de.apothekeelixier.utils.MapIntents
import io.reactivex.Single
import javax.inject.Inject

class CreatePhoneIntentUseCase @Inject constructor(private val intentActions: MapIntents) : IoMainSingle<Intent, String> {

    override fun unscheduledStream(phone: String): Single<Intent> =
        Single.fromCallable { intentActions.dialIntent(phone) }
}
