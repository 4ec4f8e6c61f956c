/*
 * Loads today's schedule through GetScheduledEntriesUseCase and publishes the reminder list and
 * the slot rows as two LiveData values. Each load cancels the previous subscription before
 * starting, and clearing the view model cancels the current one.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders.schedule

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import norlator.mobile.wub.de.apothekeelixier.commons.logd
import norlator.mobile.wub.de.apothekeelixier.commons.singleIoMain
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders.usecases.GetScheduledEntriesUseCase
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import javax.inject.Inject

class ScheduledEntriesViewModel @Inject constructor(
    private val getScheduledEntriesUseCase: GetScheduledEntriesUseCase
) : ViewModel() {

    /**
     * Reminders shown in the schedule, set from the first half of the loaded pair.
     */
    val items = MutableLiveData<List<ReminderItem>>()
    /**
     * ScheduledItem and EmptyItem rows, set from the second half of the pair.
     */
    val entries = MutableLiveData<List<Any>>()
    private var disposable: Disposable = Disposables.empty()

    /**
     * On error the failure is only logged, and both LiveData values keep their previous contents.
     */
    fun loadEntries(noDosageText: String) {
        // Disposing first stops an older load's callbacks, so it cannot overwrite a newer result.
        disposable.dispose()
        disposable = getScheduledEntriesUseCase.loadScheduledEntries(noDosageText).singleIoMain()
            .subscribe({
                items.value = it.first
                entries.value = it.second
            }, { logd(throwable = it) })
    }

    override fun onCleared() {
        super.onCleared()
        disposable.dispose()
    }
}
