/*
 * Reports network availability as a Single<Boolean>; fromCallable runs the check on each
 * subscription, so every subscriber gets the current state.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.ar.medplan

import android.content.Context
import norlator.mobile.wub.de.apothekeelixier.commons.IoMainSingle0
import norlator.mobile.wub.de.apothekeelixier.utils.NetworkUtils
import io.reactivex.Single
import javax.inject.Inject

class NetworkOnlineCheck @Inject constructor(private val context: Context) : IoMainSingle0<Boolean> {

    override fun unscheduledStream() = Single.fromCallable { NetworkUtils.isNetworkAvailable(context) }
}
