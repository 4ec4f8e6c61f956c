/*
 * Publishes reminder state for the reminders screen through three live events, each fed by a
 * use-case subscription. Every loader disposes its previous subscription before storing a new one,
 * so repeated calls keep at most one query per field, and onCleared disposes all three. The
 * pending-item query runs on each ON_RESUME once observeLifecycle has registered this object; the
 * screen must call the two refresh methods itself. Both refreshes reduce today's reminders to
 * whether the list is non-empty, and errors are only logged, leaving the events unchanged.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel

import norlator.mobile.wub.de.apothekeelixier.commons.logd
import norlator.mobile.wub.de.apothekeelixier.commons.singleIoMain
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType
import norlator.mobile.wub.de.apothekeelixier.ui.commons.SingleLiveEvent
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders.usecases.GetPendingReminderItemUseCase
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders.usecases.GetTodayRemindersUseCase

import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import javax.inject.Inject

class RemindersRootViewModel @Inject constructor(
    private val deviceType: DeviceType,
    private val getTodayRemindersUseCase: GetTodayRemindersUseCase,
    private val getPendingReminderItemUseCase: GetPendingReminderItemUseCase
) : ViewModel(), LifecycleObserver {

    val tabletHasReminders = SingleLiveEvent<Boolean>()
    val hasRemindersToday = SingleLiveEvent<Boolean>()
    val pendingItem = SingleLiveEvent<Item>()

    /**
     * Start empty so that the first dispose in each loader has nothing to cancel.
     */
    private var tabletDisposable: Disposable = Disposables.empty()
    private var todayDisposable: Disposable = Disposables.empty()
    private var pendingItemDisposable: Disposable = Disposables.empty()

    override fun onCleared() {
        super.onCleared()
        tabletDisposable.dispose()
        pendingItemDisposable.dispose()
        todayDisposable.dispose()
    }

    private fun subscribePendingItem() {
        pendingItemDisposable.dispose()
        pendingItemDisposable = getPendingReminderItemUseCase.getPendingReminderItem()
            .singleIoMain()
            .subscribe({
                // NULL_ITEM stands for "no pending reminder"
                if (it == Item.NULL_ITEM) return@subscribe
                // A NULL_ITEM result returns early, leaving the last published item in place.
                pendingItem.value = it
            }, { logd(throwable = it) })
    }

    fun observeLifecycle(lifecycleOwner: LifecycleOwner) {
        // registers this view model as an observer of the owner's lifecycle
        lifecycleOwner.lifecycle.addObserver(this)
    }

    fun refreshTodayReminders() {
        todayDisposable.dispose()
        todayDisposable = getTodayRemindersUseCase.loadTodayReminders()
            .singleIoMain()
            .subscribe({
                hasRemindersToday.value = it.isNotEmpty()
            }, { logd(throwable = it) })
    }

    /**
     * Only tablets run the query; any other device type gets false at once without touching
     * tabletDisposable.
     */
    fun refreshTabletReminders() {
        if (deviceType.isTablet) {
            tabletDisposable.dispose()
            tabletDisposable = getTodayRemindersUseCase.loadTodayReminders()
                .singleIoMain()
                .subscribe({
                    tabletHasReminders.value = it.isNotEmpty()
                }, { logd(throwable = it) })
        } else {
            tabletHasReminders.value = false
        }
    }

    /**
     * Runs only after observeLifecycle has added this object as an observer.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        subscribePendingItem()
    }
}
