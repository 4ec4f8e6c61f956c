/*
 * Drives the branch picker. loadBranches fills branchesLiveData, and savePreorderBranch stores the
 * chosen branch for a cart, then posts to dismissLiveData on success. Both set loadingLiveData on
 * subscribe and clear it on completion, print errors, and keep their subscriptions in one
 * CompositeDisposable that onCleared clears.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.preorderbranchpicker

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import norlator.mobile.wub.de.apothekeelixier.commons.plusAssign
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PreorderBranches.PreorderBranch
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation.flow.LoadBranchesUseCase
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation.flow.SaveCartBranchUseCase
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposables
import javax.inject.Inject

class PreorderBranchViewModel @Inject constructor(
    private val savePreorderBranchUseCase: SaveCartBranchUseCase,
    private val loadBranchesUseCase: LoadBranchesUseCase
) : ViewModel() {

    private val disposables = CompositeDisposable()
    /**
     * Starts out disposed, so the first save's dispose call does nothing. Later calls cancel a
     * save still running, which leaves at most one save in flight.
     */
    private var currentDisposable = Disposables.disposed()

    val branchesLiveData = MutableLiveData<List<PreorderBranch>>()
    val loadingLiveData = MutableLiveData<Boolean>()
    val dismissLiveData = MutableLiveData<Unit>()

    fun savePreorderBranch(cartId: Long, preorderBranch: PreorderBranch) {
        currentDisposable.dispose()
        currentDisposable = savePreorderBranchUseCase
            .start(cartId, preorderBranch)
            .doOnSubscribe { loadingLiveData.value = true }
            .doFinally { loadingLiveData.value = false }
            .subscribe({ dismissLiveData.value = Unit }, Throwable::printStackTrace)

        // Also tracked in disposables, so onCleared cancels a pending save.
        disposables.add(
            currentDisposable)
    }

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }

    /**
     * Each call adds a new subscription without cancelling earlier loads. On error,
     * branchesLiveData stays unchanged and doFinally still clears loading.
     */
    fun loadBranches() {
        disposables += loadBranchesUseCase
            .start()
            .doOnSubscribe { loadingLiveData.value = true }
            .doFinally { loadingLiveData.value = false }
            .subscribe({ branchesLiveData.value = it }, Throwable::printStackTrace)
    }
}
