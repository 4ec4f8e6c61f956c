/*
 * In-memory, app-wide record of the branch chosen for each cart, plus a stream of new choices.
 * addBranch stores and emits a branch only once its Completable is subscribed. observeBranch
 * passes only emissions equal to the branch stored for that cart.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.preorderbranchpicker

import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PreorderBranches.PreorderBranch
import io.reactivex.Completable
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton
@Singleton
class PreorderBranchStore @Inject constructor() {

    /**
     * A BehaviorSubject replays the latest branch to each new subscriber.
     */
    private val currentBranchSubject = BehaviorSubject.create<PreorderBranch>()
    /**
     * A later addBranch for the same cart replaces the earlier entry.
     */
    private val branchesByCartId = ConcurrentHashMap<Long, PreorderBranch>()

    fun addBranch(cartId: Long, branch: PreorderBranch) = Completable.fromCallable {
        branchesByCartId[cartId] = branch
        currentBranchSubject.onNext(branch)
    }

    // Emits only branches that are currently stored for the given cart
    fun observeBranch(cartId: Long) = currentBranchSubject.filter { it == branchesByCartId[cartId] }
}
