/*
 * JobIntentService that, for each enqueued work item, runs the injected scheduler's
 * scheduleReminders, logs success or reports the error, and stops itself on completion. Injection
 * happens in onCreate, before any work is handled.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.planner.business.reboot

import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import dagger.android.AndroidInjection
import norlator.mobile.wub.de.apothekeelixier.modules.planner.business.ReminderScheduler
import norlator.mobile.wub.de.apothekeelixier.utils.errors.ErrorReport
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import javax.inject.Inject

/**
 * Job service that reschedules all reminder notifications.
 */
class ReminderNotificationService : JobIntentService() {

    /**
     * Set by AndroidInjection in onCreate; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var reminderNotificationManager: ReminderScheduler

    private var rescheduleSubscription: Disposable = Disposables.empty()

    override fun onHandleWork(intent: Intent) {
        // Drops any earlier run so only the latest reschedule stays subscribed.
        rescheduleSubscription.dispose()

        rescheduleSubscription = reminderNotificationManager
                .scheduleReminders()
                .doOnComplete { stopSelf() }
                .subscribe(RebootCompletedLogAction,
                        RebootErrorConsumer(ErrorReport("Problem reminder rescheduling on BOOT_COMPLETED")))
    }

    override fun onCreate() {
        super.onCreate()
        AndroidInjection.inject(this)
    }

    override fun onDestroy() {
        // Stops an unfinished reschedule when the service is destroyed.
        rescheduleSubscription.dispose()
        super.onDestroy()
    }

    companion object {
        fun enqueueWork(context: Context, work: Intent) {
            // All requests share job id 1 for this service class.
            enqueueWork(context, ReminderNotificationService::class.java, 1, work)
        }
    }
}
