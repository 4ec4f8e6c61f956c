/*
 * Builds a map navigation intent from a pharmacy's latitude, longitude and name. It is wrapped in
 * a Single, so the intent is only created when something subscribes.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.pharmacyintents

import android.content.Intent
import norlator.mobile.wub.de.apothekeelixier.commons.IoMainSingle
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacySearch
import norlator.mobile.wub.de.apothekeelixier.utils.MapIntents
import io.reactivex.Single
import javax.inject.Inject

class CreateNavigationIntentUseCase @Inject constructor(
    private val intentActions: MapIntents
) : IoMainSingle<Intent, PharmacySearch> {

    override fun unscheduledStream(search: PharmacySearch): Single<Intent> {
        return Single.fromCallable {
            // If mapsIntent throws, fromCallable passes the exception to subscribers as an error
            // instead of throwing it from this method.
            intentActions.mapsIntent(search.latitude, search.longitude, search.name)
        }
    }
}
