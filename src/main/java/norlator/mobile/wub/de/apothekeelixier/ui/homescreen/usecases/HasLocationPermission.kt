/*
 * Reports whether the app holds location permission, as a Boolean stream that the emergency
 * pharmacy lookup checks before doing anything else.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.homescreen.usecases

import android.Manifest
import android.content.Context
import norlator.mobile.wub.de.apothekeelixier.commons.IoMainSingle0
import io.reactivex.Single
import ui.extras.hasPermission
import javax.inject.Inject

class HasLocationPermission @Inject constructor(
        private val context: Context
) : IoMainSingle0<Boolean> {
    companion object {
        private val PERMISSIONS = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    override fun unscheduledStream(): Single<Boolean> {
        return Single.fromCallable {
            // Either permission is enough, so fine alone or coarse alone gives true; the check
            // runs on subscription, not at construction.
            PERMISSIONS.any { context.hasPermission(it) }
        }
    }
}
