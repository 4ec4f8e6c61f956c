/*
 * Wraps reminder repository reads and writes in RxJava sources and keeps a one-slot pending item.
 * Saving or deleting a reminder ends in scheduleNotifications, which only signals a subject; the
 * subscription built in the constructor debounces those signals and calls the scheduler's
 * scheduleReminders. The pending item is stored by one call and taken, then cleared, by the next
 * read.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.planner.business

import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.modules.drug.persistence.DrugDatabase
import norlator.mobile.wub.de.apothekeelixier.modules.planner.domain.Reminder
import norlator.mobile.wub.de.apothekeelixier.utils.errors.ErrorReport
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.Calendar
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * A simple manager for reminders.
 */

class ReminderManagerImpl @Inject constructor(private val mReminderRepository: ReminderRepository,
                          mItemRepository: DrugDatabase,
                          private val mReminderNotificationManager: ReminderScheduler) : ReminderManager {

    /**
     * Changed under this object's lock after construction; NULL_ITEM marks an empty slot.
     */
    @Volatile private var pendingItem: Item
    private val scheduleSubject: PublishSubject<Boolean>

    init {
        pendingItem = Item.NULL_ITEM
        // If scheduleReminders fails, the error is reported and this subscription stays active
        // for later scheduleNotifications calls.
        scheduleSubject = PublishSubject.create()

        // Reschedules notifications on a single background thread, debouncing bursts of requests.
        scheduleSubject
                .observeOn(Schedulers.from(Executors.newSingleThreadExecutor()))
                .debounce(1, TimeUnit.MILLISECONDS)
                .flatMapCompletable {
                    // Defer builds a new Completable for each debounced signal, so even a throw
                    // while building it is caught by onErrorComplete; two saves within one
                    // millisecond give a single call.
                    Completable.defer { mReminderNotificationManager.scheduleReminders() }
                            .doOnError(ReschedulingErrorConsumer(ErrorReport("Problem with rescheduling notifications")))
                            .onErrorComplete()
                }
                .subscribe(RescheduleLogAction,
                        ReschedulingErrorConsumer(ErrorReport("Problem with rescheduling notifications")))
    }

    /**
     * The query runs at call time on the caller's thread, not on subscription; the Observable only
     * replays that list.
     */
    override fun getAllReminders(): Observable<Reminder> {
            val reminders = mReminderRepository.mReminderDao.queryForAll()
            return Observable.fromIterable(reminders)
        }

    /**
     * Each subscription takes the slot: the first after a save gets the item, the next gets
     * NULL_ITEM.
     */
    override fun getPendingReminderItem(): Single<Item> =
        Single.fromCallable {
            synchronized(this@ReminderManagerImpl) {
                val item = pendingItem
                pendingItem = Item.NULL_ITEM
                item
            }
        }

    override fun getReminderFor(item: Item): Single<Reminder> {
        return Single.fromCallable { mReminderRepository.findByItem(item) ?: Reminder.NONE }
    }

    override fun getRemindersFor(startDate: Calendar, endDate: Calendar): Single<List<Reminder>> {
        return Single.fromCallable { mReminderRepository.findActiveBetween(startDate, endDate) }
    }

    /**
     * Bounds are today at 00:00:00 and 23:59:59 local time; called at 14:30, only the time fields
     * change and the date stays.
     */
    override fun getTodayReminders(): Single<List<Reminder>> {
        val startDate = Calendar.getInstance()
        startDate.set(Calendar.HOUR_OF_DAY, 0)
        startDate.set(Calendar.MINUTE, 0)
        startDate.set(Calendar.SECOND, 0)

        val endDate = Calendar.getInstance()
        endDate.set(Calendar.HOUR_OF_DAY, 23)
        endDate.set(Calendar.MINUTE, 59)
        endDate.set(Calendar.SECOND, 59)

        return getRemindersFor(startDate, endDate)
    }

    /**
     * Deletes before requesting a reschedule so the reschedule sees the removal; if delete throws,
     * no reschedule is requested.
     */
    override fun removeReminder(reminder: Reminder): Single<Reminder> {
        return Single.fromCallable {
            mReminderRepository.delete(reminder)
            scheduleNotifications()
            reminder
        }
    }

    override fun savePendingReminderItem(item: Item): Completable {
        return Completable.fromCallable {
            synchronized(this@ReminderManagerImpl) {
                pendingItem = item
            }
            true
        }
    }

    /**
     * Persists first, then requests a reschedule, then emits the same reminder instance.
     */
    override fun saveReminder(reminder: Reminder): Single<Reminder> {
        return Single.fromCallable {
            mReminderRepository.save(reminder)
            scheduleNotifications()
            reminder
        }
    }

    /**
     * Returns at once; scheduleReminders runs later through the debounced subscription.
     */
    override fun scheduleNotifications() {
        scheduleSubject.onNext(true)
    }
}
