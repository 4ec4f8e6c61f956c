/*
 * Wraps a cleanup as a Completable that removes the stored user from StoredUserManager when one is
 * present and otherwise does nothing.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.start.launch

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainCompletable0
import norlator.mobile.wub.de.apothekeelixier.di.json.StoredUserManager
import io.reactivex.Completable
import javax.inject.Inject

class MigrationCompletable @Inject constructor(private val migration : StoredUserManager) : IoMainCompletable0 {

    override fun unscheduledStream(): Completable {
        // fromAction defers the check and removal until the stream is subscribed.
        return Completable.fromAction {
            if(migration.hasStoredUser()) migration.removeStoredUser()
        }
    }
}
