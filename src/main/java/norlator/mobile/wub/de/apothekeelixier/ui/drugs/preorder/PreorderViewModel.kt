/*
 * Keeps the preorder terms acceptance state for the UI as LiveData, starting as false.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import javax.inject.Inject

class PreorderViewModel @Inject constructor(
    getUserAcceptedPreorderTermsUseCase: GetUserAcceptedPreorderTermsUseCase,
    userAcceptedPreorderTermsUseCase: PreorderTermsCompletable
) : ViewModel() {

    /**
     * The initial value is set at construction, so the first observer gets false straight away; a
     * LiveData with no value would not call it at all.
     */
    private val preorderTermsAccepted = MutableLiveData<Boolean>().apply {
        value = false
    }

    init {
        var termsAccepted: Disposable = Disposables.empty()
        var acceptTermsInteraction: Disposable = Disposables.empty()
        val disposable = CompositeDisposable()
    }
}
