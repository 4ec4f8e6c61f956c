/*
 * Asynchronous RxJava contract for reading, saving and removing medication reminders, scheduling
 * their notifications, and storing and reading back one pending reminder item.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.planner.business;

import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item;
import norlator.mobile.wub.de.apothekeelixier.modules.planner.domain.Reminder;

import io.reactivex.Observable;
import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.Calendar;
import java.util.List;

public interface ReminderManager {
  Single<Reminder> getReminderFor(Item item);

  Single<List<Reminder>> getTodayReminders();

  Observable<Reminder> getAllReminders();

  Single<List<Reminder>> getRemindersFor(Calendar from, Calendar to);

  Single<Reminder> saveReminder(Reminder reminder);

  Single<Reminder> removeReminder(Reminder reminder);

  /**
   * This is the only method without a reactive result, so callers get no completion or error
   * signal from it.
   */
  void scheduleNotifications();

  Single<Item> getPendingReminderItem();

  Completable savePendingReminderItem(Item item);
}
