/*
 * Appends a RemindersUpdated entry to the dialog queue while the reminders-update preference flag
 * is set. MainPresenter.onPreorderSkipped clears that flag.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.main.dialogs

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainSingle
import norlator.mobile.wub.de.apothekeelixier.utils.AppPreferences
import norlator.mobile.wub.de.apothekeelixier.events2.MagazineResult

import io.reactivex.Single

import java.util.Deque
import javax.inject.Inject

class PreferencesDialogSingle @Inject constructor(private val appPreferences: AppPreferences) :
        IoMainSingle<Deque<MagazineResult>, Deque<MagazineResult>> {

    override fun unscheduledStream(param: Deque<MagazineResult>): Single<Deque<MagazineResult>> =
                    Single.fromCallable {
                        // The counts are read from preferences at subscription time. Passing
                        // deleted 2 and updated 5 produces RemindersUpdated(2, 5).
                        if (appPreferences.isUserInformedAboutRemindersUpdate) {
                            param.add(MagazineResult.RemindersUpdated(appPreferences.remindersDeletedCount, appPreferences.remindersUpdatedCount))
                        }

                        param
                    }
}
