/*
 * Emits the map navigation intent for a pharmacy only if an installed activity can handle it. The
 * intent comes from CreateNavigationIntentUseCase's unscheduled stream.
 * PackageManager.resolveActivity with MATCH_DEFAULT_ONLY then decides whether the intent is passed
 * on or dropped.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.pharmacyintents

import android.content.Intent
import android.content.pm.PackageManager
import norlator.mobile.wub.de.apothekeelixier.commons.IoMainMaybe
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacySearch
import io.reactivex.Maybe
import javax.inject.Inject

/**
 * Creates an intent and checks whether the device can resolve the intent.
 */
class ResolvableNavigationIntentMaybe @Inject constructor(
    private val createNavigationIntent: CreateNavigationIntentUseCase,
    private val packageManager: PackageManager
) : IoMainMaybe<Intent, PharmacySearch> {

    override fun unscheduledStream(pharmacySearch: PharmacySearch): Maybe<Intent> {
        return createNavigationIntent.unscheduledStream(pharmacySearch).flatMapMaybe { mapIntent ->
            when (packageManager.resolveActivity(mapIntent, PackageManager.MATCH_DEFAULT_ONLY)) {
                // When no default activity matches, the Maybe completes empty instead of failing.
                // Subscribers must read completion without a value as meaning navigation is
                // unavailable.
                null -> Maybe.empty()
                else -> Maybe.just(mapIntent)
            }
        }
    }
}
