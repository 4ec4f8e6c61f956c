/*
 * Appends MagazineResult.Idle to the given dialog queue when the onboarding manager reports that
 * onboarding has not been shown.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.main.dialogs

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainSingle
import norlator.mobile.wub.de.apothekeelixier.modules.onboarding.OnboardingManager
import norlator.mobile.wub.de.apothekeelixier.events2.MagazineResult

import io.reactivex.Single

import java.util.Deque
import javax.inject.Inject

class OnboardingDialogSingle @Inject constructor(private val onboardingManager: OnboardingManager) :
        IoMainSingle<Deque<MagazineResult>, Deque<MagazineResult>> {

    override fun unscheduledStream(param: Deque<MagazineResult>): Single<Deque<MagazineResult>> =
                    Single.fromCallable {
                        // fromCallable delays this check until subscription, so it reads the
                        // manager's current state each time.
                        if (!onboardingManager.isShown()) {
                            param.add(MagazineResult.Idle)
                        }

                        param
                    }
}
