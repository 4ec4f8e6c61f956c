/*
 * Exposes the current User from UserManager as a Single and returns that stream as is, with no
 * scheduling applied here.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation.flow

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainSingle0
import norlator.mobile.wub.de.apothekeelixier.modules.user.business.UserManager
import norlator.mobile.wub.de.apothekeelixier.modules.user.domain.User
import io.reactivex.Single
import javax.inject.Inject

class UserSingle @Inject constructor(private val userManager: UserManager) : IoMainSingle0<User> {

    override fun unscheduledStream(): Single<User> = userManager.user
}
