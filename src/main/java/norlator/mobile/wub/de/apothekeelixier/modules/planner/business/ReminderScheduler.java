/*
 * Schedules drug reminder notifications as one daily repeating alarm for each hour of the day. It
 * reads the pharmacy config. If reminders are switched off, it cancels all 24 hourly alarms.
 * Otherwise it loads the enabled reminders that have not ended yet, resyncs them to the calendar,
 * and groups their intervals by hour. An hour with matches gets a wake-up alarm that carries that
 * hour's notification data, and an hour without matches has its alarm cancelled. The request codes
 * in notificationCodes tie scheduling and cancelling to the same PendingIntent for each hour.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.planner.business;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.business.PharmacyManager;
import norlator.mobile.wub.de.apothekeelixier.modules.planner.domain.Interval;
import norlator.mobile.wub.de.apothekeelixier.modules.planner.domain.Reminder;
import norlator.mobile.wub.de.apothekeelixier.modules.planner.domain.ReminderNotificationData;
import norlator.mobile.wub.de.apothekeelixier.persistence.PersistenceException;
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.ItemTitleProvider;
import norlator.mobile.wub.de.apothekeelixier.utils.AppLog;
import norlator.mobile.wub.de.apothekeelixier.utils.ListParcelWrapper;

import io.reactivex.Completable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;
import javax.inject.Inject;

/**
 * Provides the core functionality of the reminders module for scheduling reminders
 * using {@link AlarmManager}.
 */
public class ReminderScheduler {

    /**
     * These fields are package-private so ReminderSchedulerMembersInjector can assign them
     * directly. They stay null until injection has run.
     */
    @Inject AlarmManager mAlarmManager;
    @Inject Context mContext;
    @Inject ItemTitleProvider titleExtractor;
    @Inject ReminderRepository mReminderRepository;
    @Inject PharmacyManager pharmacyManager;
    @Inject ReminderCalendarSync mReminderCalendarManger;

    /**
     * Distinct alarm request code for each hour of the day, keyed by the hour's bit flag,
     * so that the alarms of different hours do not overwrite each other.
     */
    @SuppressLint("UseSparseArrays")
    public final SparseArray<Integer> notificationCodes = new SparseArray<Integer>() {{
        // The keys are the single-bit flags 1<<0 to 1<<23, appended in ascending order, so
        // keyAt(i) is 1<<i and index i equals the clock hour. Example: index 9 has key 512 and
        // code 72009, and its alarm fires at 09:00.
        append(1, 72000);
        append(2, 72001);
        append(4, 72002);
        append(8, 72003);
        append(16, 72004);
        append(32, 72005);
        append(64, 72006);
        append(128, 72007);
        append(256, 72008);
        append(512, 72009);
        append(1024, 72010);
        append(2048, 72011);
        append(4096, 72012);
        append(8192, 72013);
        append(16384, 72014);
        append(32768, 72015);
        append(65536, 72016);
        append(131072, 72017);
        append(262144, 72018);
        append(524288, 72019);
        append(1048576, 72020);
        append(2097152, 72021);
        append(4194304, 72022);
        append(8388608, 72023);
    }};

    @Inject public ReminderScheduler() {
    }

    /**
     * Targets the broadcast PendingIntent with the given hour's request code for
     * ReminderNotificationPublisher. PendingIntent matching ignores extras.
     */
    private void cancelAlarm(int requestCode) {

        // Built like the intent in scheduleReminders, with the same component and request code.
        // The resulting PendingIntent therefore matches the scheduled one, and cancel() removes
        // it.
        Intent intent = new Intent(mContext, ReminderNotificationPublisher.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, requestCode,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        mAlarmManager.cancel(pendingIntent);
    }

    /**
     * The work inside the lambda runs for the emitted pharmacy config. Persistence and security
     * failures come back as a Completable error and are not thrown.
     */
    public Completable scheduleReminders() {

        return pharmacyManager.getPharmacy()
                .flatMapCompletable(config -> {
                    if (!config.getAppConfig().getMydrugs().isReminderEnabled()) {
                        // All 24 hourly alarms are cancelled, so alarms set by an earlier run stop
                        // while reminders are disabled.
                        for (int i = 0; i < notificationCodes.size(); i++) cancelAlarm(notificationCodes.valueAt(i));
                        return Completable.complete();
                    }

                    // Counts only the hours that were actually scheduled, for the log line below.
                    int totalScheduled = 0;
                    try {
                        // Returns enabled reminders whose end date is at or after the current
                        // moment. Reminders that have already ended get no alarm.
                        List<Reminder> reminders = mReminderRepository.findActiveFrom(Calendar.getInstance());

                        // The calendar is cleared before syncing, so afterwards it holds exactly
                        // the current set of reminders and no events from earlier runs.
                        mReminderCalendarManger.clearEvents();
                        mReminderCalendarManger.syncReminders(reminders);

                        // Current time in milliseconds for comparison
                        Calendar now = Calendar.getInstance();
                        // Captured before the time fields are cleared below. It is then used to
                        // tell whether today's slot for an hour has already passed.
                        long nowMs = now.getTimeInMillis();

                        // Reset hours, minutes, seconds and milliseconds, to keep the initial time only
                        now.clear(Calendar.HOUR_OF_DAY);
                        now.clear(Calendar.MINUTE);
                        now.clear(Calendar.SECOND);
                        now.clear(Calendar.MILLISECOND);

                        // Creates multiple notification alarms for each set hour and schedule
                        // them with AlarmManager
                        for (int i = 0; i < notificationCodes.size(); i++) {

                            // hour is the bit flag used for matching and lookup, while i is the
                            // clock hour used for the log and the trigger time.
                            int hour = notificationCodes.keyAt(i);
                            List<ReminderNotificationData> reminderNotificationDataList = new ArrayList<>();
                            for (Reminder reminder : reminders) {
                                for (Interval interval : reminder.getIntervalList()) {
                                    // Null intervals are skipped. A reminder with two intervals
                                    // that match the same hour adds two entries.
                                    if (interval != null && interval.matchesHour(hour)) {
                                        ReminderNotificationData data = ReminderNotificationData.Companion.from(reminder, interval, titleExtractor);
                                        reminderNotificationDataList.add(data);
                                    }
                                }
                            }
                            if (reminderNotificationDataList.isEmpty()) {
                                // The alarm for an hour with no matching reminders is cancelled,
                                // so a stale list from an earlier run cannot fire.
                                cancelAlarm(notificationCodes.get(hour));
                            } else {
                                AppLog.verbose(String.format("Scheduling new notification (%02d:00), %d matching", i, reminderNotificationDataList.size()));
                                int alarmCode = notificationCodes.get(hour);
                                Intent intent = new Intent(mContext, ReminderNotificationPublisher.class);
                                Bundle bundle = new Bundle();
                                // The list is wrapped in ListParcelWrapper so it fits into the
                                // Bundle as a single Parcelable. The hour's alarm code travels as
                                // a separate extra.
                                bundle.putParcelable("EXTRA_REMINDER_DATA", new ListParcelWrapper<>(reminderNotificationDataList));
                                intent.putExtra("EXTRA_REMINDER_DATA", bundle);
                                intent.putExtra("EXTRA_NOTIFICAITON_CODE", alarmCode);

                                // Sets the trigger time on AlarmManager
                                now.set(Calendar.HOUR_OF_DAY, i);
                                // now is reused across iterations, and only its hour changes.
                                // Example: at 14:30, hour 9 gives today 09:00, which is earlier
                                // than nowMs, so it moves to tomorrow at 09:00. Hour 15 stays
                                // today at 15:00.
                                long triggerAt = now.getTimeInMillis();
                                long offset = 0;
                                if (triggerAt < nowMs) {
                                    // If the time already passed, schedule tomorrow
                                    offset = TimeUnit.DAYS.toMillis(1);
                                }
                                triggerAt = triggerAt + offset;
                                // Each hour has a fixed request code and uses FLAG_UPDATE_CURRENT,
                                // so a later run replaces the extras of the existing
                                // PendingIntent. setRepeating with an equal PendingIntent replaces
                                // the earlier alarm, so a second one is never added.
                                PendingIntent pendingIntent = PendingIntent
                                        .getBroadcast(mContext, alarmCode, intent,
                                                PendingIntent
                                                        .FLAG_UPDATE_CURRENT);

                                // Schedules the Alarm to trigger once each day at the same
                                // hour:00
                                mAlarmManager
                                        .setRepeating(AlarmManager.RTC_WAKEUP, triggerAt,
                                                AlarmManager.INTERVAL_DAY, pendingIntent);
                                totalScheduled++;
                            }
                        }
                        AppLog.verbose("Scheduled " + totalScheduled + " notifications");
                    } catch (PersistenceException | SecurityException e) {
                        // Both persistence and security failures end the Completable with an
                        // error, and any hours not reached in this run are left as they were.
                        return Completable.error(e);
                    }
                    return Completable.complete();
                });

    }
}
