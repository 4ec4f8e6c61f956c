/*
 * Writes medication intake events into the device's system calendar. syncReminders loads the
 * calendars, keeps the primary ones with a Google account first, and passes the first to
 * insertEvents. insertEvents expands each reminder day by day into intake instants and
 * bulk-inserts one generic event per distinct instant. It adds a "drug low" event where the
 * projected stock first reaches zero, then attaches an alarm to every event tagged with this app's
 * package. clearEvents deletes all events with that tag. Each sync adds to what is already there,
 * so calling clearEvents first keeps events and alarm rows from piling up.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.planner.business;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.CalendarContract;

import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item;
import norlator.mobile.wub.de.apothekeelixier.modules.druginventory.business.DrugInventoryService;
import norlator.mobile.wub.de.apothekeelixier.modules.druginventory.domain.DrugInventoryItem;
import norlator.mobile.wub.de.apothekeelixier.modules.planner.domain.Interval;
import norlator.mobile.wub.de.apothekeelixier.modules.planner.domain.Reminder;
import norlator.mobile.wub.de.apothekeelixier.modules.planner.domain.SystemCalendarDescriptor;
import norlator.mobile.wub.de.apothekeelixier.utils.AppLog;
import norlator.mobile.wub.de.apothekeelixier.utils.AppPreferences;

import org.threeten.bp.Instant;
import org.threeten.bp.LocalTime;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.TimeZone;

import mobile.wub.de.StBartholomaeusApotheke.R;

import org.threeten.bp.chrono.ChronoZonedDateTime;
import org.threeten.bp.temporal.ChronoUnit;
import javax.inject.Inject;

public class ReminderCalendarSync {
  @Inject AppPreferences appPreferences;
  @Inject Context context;
  @Inject DrugInventoryService drugInventoryManager;

  @Inject ReminderCalendarSync() {
  }

  /**
   * Builds a one-hour, private, busy-free, non-all-day event at the given instant in the chosen
   * calendar. It uses the device's default time zone. CUSTOM_APP_PACKAGE tags the event so
   * addEventReminders and clearEvents can find it later.
   */
  private ContentValues createDrugLowEvent(SystemCalendarDescriptor sysCal, Instant date) {
    ContentValues event = new ContentValues();
    String organizer = context.getApplicationInfo()
        .loadLabel(context.getPackageManager())
        .toString();
    long dateTime = date.toEpochMilli();

    event.put(CalendarContract.Events.DTSTART, dateTime);
    event.put(CalendarContract.Events.DTEND, date.plus(1, ChronoUnit.HOURS).toEpochMilli());
    event.put(CalendarContract.Events.TITLE, context.getString(R.string.reminder_syscal_drug_low_title));
    event.put(CalendarContract.Events.CALENDAR_ID, sysCal.getId());
    event.put(CalendarContract.Events.ACCESS_LEVEL, CalendarContract.Events.ACCESS_PRIVATE);
    event.put(CalendarContract.Events.CUSTOM_APP_PACKAGE, context.getPackageName());
    event.put(CalendarContract.Events.ORGANIZER, organizer);
    event.put(CalendarContract.Events.ALL_DAY, 0);
    event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());

    event.put(CalendarContract.Events.GUESTS_CAN_INVITE_OTHERS, 0);
    event.put(CalendarContract.Events.GUESTS_CAN_MODIFY, 0);

    event.put(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_FREE);

    AppLog.verbose(">>> Drug low calendar event created at" + date.toString() + ", organizer: " + organizer);

    return event;
  }

  /**
   * Stock is tracked per reminder, and only for DRUG items that have an inventory entry. Each
   * inventory lookup blocks the calling thread through blockingGet.
   */
  private void insertEvents(SystemCalendarDescriptor sysCal, List<Reminder> reminders) {
    // Drug-low events are added here as they are found and generic events at the end. The set
    // below removes duplicate instants across all reminders, so two reminders at 08:00 on the same
    // day produce one generic event.
    List<ContentValues> events = new ArrayList<>();
    // The events for the reminders available
    HashSet<Instant> eventList = new HashSet<>();
    Double drugAmount;
    Double intakeDose;
    boolean isDrugLow;

    // Current time.
    Instant nowDate = Instant.now();

    for (Reminder reminder : reminders) {
      drugAmount = null;

      // For non-drug items drugAmount stays null, so no stock is deducted and no drug-low event is
      // made.
      if (reminder.getItem().getItemType() == Item.ItemType.DRUG) {
        final String drugPzn = reminder.getItem().getDrug().getPzn();
        final DrugInventoryItem item = drugInventoryManager
            .findInventoryItem(drugPzn)
            .blockingGet();

        // The NULL sentinel is compared by identity and means the drug has no inventory entry; its
        // stock is then left untracked.
        if (item == DrugInventoryItem.Companion.getNULL()) {
          drugAmount = null;
        } else {
          drugAmount = item.getAvailableAmount();
        }
      }

      // If the stock is already at or below zero when the reminder starts, isDrugLow blocks the
      // deduction branch, so no drug-low event is added for this reminder.
      isDrugLow = drugAmount != null && drugAmount <= 0;

      // Start and end are epoch milliseconds read in the device's zone. For example, start day 1
      // 09:00 and end day 3 08:00 visit days 1 and 2. Day 3 at 09:00 is after the end, so it is
      // skipped.
      ZonedDateTime firstDate = ZonedDateTime.ofInstant(Instant.ofEpochMilli(reminder.getStartDate()), ZoneId.systemDefault());
      ChronoZonedDateTime endDate = ZonedDateTime.ofInstant(Instant.ofEpochMilli(reminder.getEndDate()), ZoneId.systemDefault());

      // The loop includes the end day while it is not before the current date. Each step adds one
      // calendar day and keeps the start's time of day.
      for (ZonedDateTime currentDate = firstDate;
           !endDate.isBefore(currentDate);
           currentDate = currentDate.plusDays(1L)) {

        for (Interval interval : reminder.getIntervalList()) {
          if (interval == null) {
            continue;
          }

          // A null dosage still produces generic events for the interval's times but leaves the
          // stock unchanged.
          intakeDose = interval.getDosage();

          for (LocalTime time : interval.selectLocalTimesToDayilyPlan()) {

            // Only hour and minute are replaced, so each intake instant keeps the seconds and
            // nanoseconds of the reminder's start.
            Instant offsetDateTime = currentDate
                .withHour(time.getHour())
                .withMinute(time.getMinute())
                .toInstant();

            // Deduct each intake from the available amount and add a
            // "Drug Low" event at the intake where it runs out.
            if (
                drugAmount != null &&
                    intakeDose != null &&
                    offsetDateTime.isAfter(nowDate) &&
                    !isDrugLow
                ) {

              // Only intakes after the moment this method started are deducted. For example, a
              // stock of 3 with a dose of 1 at three future intakes reaches 0 at the third. That
              // intake gets the drug-low event, and later intakes stop deducting.
              drugAmount -= intakeDose;

              // If the drug is left less, put a warning event in
              // the calendar.
              if (drugAmount <= 0) {
                // The drug-low event has the same instant as that intake's generic event, so both
                // appear in the calendar.
                events.add(createDrugLowEvent(sysCal, offsetDateTime));
                isDrugLow = true;
              }
            }

            // Collect the distinct intake times; each gets a generic event.
            eventList.add(offsetDateTime);
          }
        }
      }
    }

    // Generic events are created only after all reminders are expanded, once per distinct instant.
    for (Instant date : eventList) {
      events.add(createGenericEvent(sysCal, date));
    }

    // With nothing to insert, the provider call is skipped, but alarm rows are still added below.
    if (events.size() > 0) {
      ContentValues[] values = new ContentValues[events.size()];

      values = events.toArray(values);

      context.getContentResolver().bulkInsert(
          CalendarContract.Events.CONTENT_URI,
          values);
    }

    // Runs after the insert so that its query sees the new events.
    addEventReminders();
  }

  /**
   * Matches createDrugLowEvent field for field; only the title resource differs.
   */
  private ContentValues createGenericEvent(SystemCalendarDescriptor sysCal, Instant date) {
    ContentValues event = new ContentValues();
    String organizer = context.getApplicationInfo()
        .loadLabel(context.getPackageManager())
        .toString();
    long dateTime = date.toEpochMilli();

    event.put(CalendarContract.Events.DTSTART, dateTime);
    event.put(CalendarContract.Events.DTEND, date.plus(1, ChronoUnit.HOURS).toEpochMilli());
    event.put(CalendarContract.Events.TITLE, context.getString(R.string.reminder_syscal_generic_title));
    event.put(CalendarContract.Events.CALENDAR_ID, sysCal.getId());
    event.put(CalendarContract.Events.ACCESS_LEVEL, CalendarContract.Events.ACCESS_PRIVATE);
    event.put(CalendarContract.Events.CUSTOM_APP_PACKAGE, context.getPackageName());
    event.put(CalendarContract.Events.ORGANIZER, organizer);
    event.put(CalendarContract.Events.ALL_DAY, 0);
    event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());

    event.put(CalendarContract.Events.GUESTS_CAN_INVITE_OTHERS, 0);
    event.put(CalendarContract.Events.GUESTS_CAN_MODIFY, 0);

    event.put(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_FREE);

    AppLog.verbose(">>> Calendar event created at" + date.toString() + ", organizer: " + organizer);

    return event;
  }

  /**
   * Adds a zero-minute alarm reminder to every event tagged with this app's package in any
   * calendar, not only the ones just inserted. Any exception is logged and swallowed, including a
   * null cursor, which fails at getCount and lands in the same catch.
   */
  private void addEventReminders() {
    final ContentResolver contentResolver = context.getContentResolver();

    try (Cursor cursor = contentResolver.query(
        CalendarContract.Events.CONTENT_URI,
        new String[]{CalendarContract.Events._ID},
        CalendarContract.Events.CUSTOM_APP_PACKAGE + " =?",
        new String[]{context.getPackageName()},
        null
    )) {
      // The array is sized from the row count and filled in cursor order, one entry per event ID.
      ContentValues[] reminderValues = new ContentValues[cursor.getCount()];
      int i = 0;

      while (cursor.moveToNext()) {
        int id = cursor.getInt(0);
        ContentValues values = new ContentValues();

        values.put(CalendarContract.Reminders.EVENT_ID, id);
        values.put(CalendarContract.Reminders.MINUTES, 0);
        values.put(
            CalendarContract.Reminders.METHOD,
            CalendarContract.Reminders.METHOD_ALARM
        );

        reminderValues[i++] = values;
      }

      contentResolver.bulkInsert(CalendarContract.Reminders.CONTENT_URI, reminderValues);
    } catch (Exception e) {
      AppLog.error("Exception while creation reminderNotificationDataList ", e);
    }
  }

  /**
   * Returns a cold Observable: the calendar query runs on subscription, on the subscribing thread.
   * It emits one descriptor per calendar in ascending ID order and then completes. Any exception
   * becomes onError, and the cursor is closed in every case.
   */
  public Observable<SystemCalendarDescriptor> loadCalendars() {
    return Observable.create(emitter -> {
      Cursor cursor = null;

      try {
        String[] columns = new String[]{
            CalendarContract.Calendars._ID,
            CalendarContract.Calendars.ACCOUNT_NAME,
            CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,
            CalendarContract.Calendars.NAME,
            CalendarContract.Calendars.IS_PRIMARY,
            CalendarContract.Calendars.ACCOUNT_TYPE
        };

        cursor = context.getContentResolver().query(
            CalendarContract.Calendars.CONTENT_URI,
            columns,
            null,
            null,
            CalendarContract.Calendars._ID + " ASC");

        while (cursor != null && cursor.moveToNext()) {
          // Indexes follow the projection above: 3 is NAME, 2 is display name, 1 is account name,
          // 4 is IS_PRIMARY (non-zero means primary), 5 is account type and 0 is the ID.
          SystemCalendarDescriptor desc = new SystemCalendarDescriptor(
              cursor.getString(3),
              cursor.getString(2),
              cursor.getString(1),
              cursor.getInt(4) != 0,
              cursor.getString(5),
              cursor.getLong(0)
          );

          emitter.onNext(desc);
        }

        emitter.onComplete();
      } catch (Exception e) {
        emitter.onError(e);
      } finally {
        if (cursor != null) {
          cursor.close();
        }
      }
    });
  }



  /**
   * No scheduler is set, so the query and insertEvents run synchronously on the caller's thread.
   * If no primary calendar exists, firstOrError signals an error that is only logged, and nothing
   * is written.
   */
  public void syncReminders(List<Reminder> reminders) {
    loadCalendars()
        .filter(SystemCalendarDescriptor::isPrimary)
        .sorted((o1, o2) -> {
          if ("com.google".equals(o1.getAccountType())) {
            return -1;
          }

          return 0;
        })
        .firstOrError()
        .subscribe(
            (Consumer<SystemCalendarDescriptor>) sysCal -> insertEvents(sysCal, reminders),
            (Consumer<Throwable>) e -> AppLog.error("No calendars found", e)
        );
  }

  /**
   * Deletes every event in any calendar whose CUSTOM_APP_PACKAGE equals this app's package name.
   */
  public void clearEvents() {
    context.getContentResolver().delete(
        CalendarContract.Events.CONTENT_URI,
        CalendarContract.Events.CUSTOM_APP_PACKAGE + " =?",
        new String[]{context.getPackageName()}
    );
  }
}
