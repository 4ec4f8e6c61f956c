package norlator.mobile.wub.de.apothekeelixier.ui.main.dialogs

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainSingle
import norlator.mobile.wub.de.apothekeelixier.modules.security.business.SecurityManager
import norlator.mobile.wub.de.apothekeelixier.events2.MagazineResult

import io.reactivex.Single

import java.util.Deque
import javax.inject.Inject

class SecurityDialogSingle @Inject constructor(private val securityManager: SecurityManager) :
    IoMainSingle<Deque<MagazineResult>, Deque<MagazineResult>> {

    /**
     * Appends MagazineResult.Loading to the dialog queue when the security manager needs
     * authentication. The check runs lazily on subscription, and the given deque is returned
     * either way.
     */
    override fun unscheduledStream(param: Deque<MagazineResult>): Single<Deque<MagazineResult>> =
            Single.fromCallable {
                if(securityManager.needsAuthentication()){
                    param.add(MagazineResult.Loading)
                }

                param
            }
}
