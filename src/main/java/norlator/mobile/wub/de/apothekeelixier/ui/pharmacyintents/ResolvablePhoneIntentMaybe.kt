/*
 * Phone counterpart of the navigation check. It builds a dial intent for the string and emits it
 * only if PackageManager resolves a default activity for that intent.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.pharmacyintents

import android.content.Intent
import android.content.pm.PackageManager
import norlator.mobile.wub.de.apothekeelixier.commons.IoMainMaybe
import io.reactivex.Maybe
import javax.inject.Inject

class ResolvablePhoneIntentMaybe @Inject constructor(
    private val packageManager: PackageManager,
    private val createPhoneIntentUseCase: CreatePhoneIntentUseCase
) : IoMainMaybe<Intent, String> {

    override fun unscheduledStream(param: String): Maybe<Intent> {
        return createPhoneIntentUseCase.unscheduledStream(param).flatMapMaybe { phoneIntent ->
            when (packageManager.resolveActivity(phoneIntent, PackageManager.MATCH_DEFAULT_ONLY)) {
                // An unresolvable intent, for example on a device with no dialer, completes empty
                // rather than raising an error.
                null -> Maybe.empty()
                else -> Maybe.just(phoneIntent)
            }
        }
    }
}
