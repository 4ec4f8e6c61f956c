package norlator.mobile.wub.de.apothekeelixier.modules.planner.business;

import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item;
import norlator.mobile.wub.de.apothekeelixier.modules.planner.domain.Reminder;

import io.reactivex.Observable;
import io.reactivex.b_2;
import io.reactivex.h;

import java.util.Calendar;
import java.util.List;

/**
 * Contract for reminder storage and lookup. Scheduling notifications and keeping one pending
 * reminder item are part of the same contract.
 */
public interface ReminderManager {
  h<Reminder> getReminderFor(Item item);

  h<List<Reminder>> getTodayReminders();

  Observable<Reminder> getAllReminders();

  h<List<Reminder>> getRemindersFor(Calendar from, Calendar to);

  h<Reminder> saveReminder(Reminder reminder);

  h<Reminder> removeReminder(Reminder reminder);

  void scheduleNotifications();

  h<Item> getPendingReminderItem();

  b_2 savePendingReminderItem(Item item);
}
