/*
 * Handles a fired reminder alarm. It reads the reminder list from the intent and starts
 * AdjustDrugInventoryService with that list, the current time and all incoming extras. On Android
 * O and later it makes sure the notification channel exists. It then posts one inbox-style
 * notification listing only the entries whose interval matches the current time, and plays the
 * default notification sound. The nested builder collects lines and a count so the title can use
 * the matching plural form.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.planner.business;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.core.app.NotificationCompat;

import norlator.mobile.wub.de.apothekeelixier.modules.druginventory.business.AdjustDrugInventoryService;
import norlator.mobile.wub.de.apothekeelixier.modules.planner.domain.ReminderNotificationData;
import norlator.mobile.wub.de.apothekeelixier.ui.main.MainActivity;
import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.NavigationItem;
import norlator.mobile.wub.de.apothekeelixier.utils.AppLog;
import norlator.mobile.wub.de.apothekeelixier.utils.ListParcelWrapper;

import io.reactivex.Observable;

import java.util.Calendar;
import java.util.List;

import mobile.wub.de.StBartholomaeusApotheke.R;

/**
 * The class extending BroadcastReceiver is notified when an alarm has been fired.
 */
public class ReminderNotificationPublisher extends BroadcastReceiver {
  /**
   * Collects reminders into a single notification. addReminder may be called any number of times,
   * and build reads the count, so build must come after the last addReminder.
   */
  public static class ReminderNotificationBuilder {
    private Context context;
    private NotificationCompat.Builder builder;
    private NotificationCompat.InboxStyle style;
    private int count = 0;

    ReminderNotificationBuilder(final Context context) {
      this.context = context;

      Intent intent =
          MainActivity.createIntent(
              context,
              context.getString(NavigationItem.REMINDERS.getTitleRes()),
              true
          );
      // The receiver's context is not an activity, so NEW_TASK is needed to launch MainActivity.
      // CLEAR_TOP reuses an existing instance.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
      // The request code is always 100, and FLAG_UPDATE_CURRENT reuses any earlier PendingIntent
      // with that code, so taps on earlier notifications keep working.
      final PendingIntent pendingIntentReminder =
          PendingIntent.getActivity(context, 100, intent, PendingIntent.FLAG_UPDATE_CURRENT);

      // Auto-cancel removes the notification when tapped. The launcher icon serves as both large
      // and small icon.
      this.builder = new NotificationCompat.Builder(context, REMINDER_NOTIFICATION_CHANNEL)
          .setContentIntent(pendingIntentReminder)
          .setAutoCancel(true)
          .setLargeIcon(
              BitmapFactory.decodeResource(
                  context.getResources(), mobile.wub.de.StBartholomaeusApotheke.R.mipmap.ic_launcher
              )
          )
          .setSmallIcon(mobile.wub.de.StBartholomaeusApotheke.R.mipmap.ic_launcher);

      this.style = new NotificationCompat.InboxStyle();
    }

    /**
     * The count is passed both as the plural quantity and as its format argument. For example,
     * three addReminder calls select the form for 3 and insert "3".
     */
    public Notification build() {
      builder.setContentTitle(context.getResources()
          .getQuantityString(
              R.plurals.notification_reminder_title,
              count,
              count
          )
      );
      builder.setStyle(style);
      return builder.build();
    }

    /**
     * Each line reads "<drug name> <dosage text>". The black span ends at the name's length, so a
     * seven-character name colours characters 0–6 and leaves the space and dosage unstyled.
     */
    public ReminderNotificationBuilder addReminder(final ReminderNotificationData data) {
      count++;
      SpannableStringBuilder stringBuilder =
          new SpannableStringBuilder(data.getDrugName() + " " + data.getDosageText());

      stringBuilder.setSpan(
          new ForegroundColorSpan(Color.BLACK),
          0,
          data.getDrugName().length(),
          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
      );
      style.addLine(stringBuilder);

      return this;
    }

    public int getReminderCount() {
      return count;
    }
  }

  /**
   * Used both for the builder and when creating the channel on Android O and later, so the two
   * must match.
   */
  public static final String REMINDER_NOTIFICATION_CHANNEL = "REMINDER_NOTIFICATION_CHANNEL";

  public static final String EXTRA_REMINDER_DATA = "EXTRA_REMINDER_DATA";
  /**
   * Senders must use this constant as spelled, or the default code of 100 is used.
   */
  public static final String EXTRA_NOTIFICAITON_CODE = "EXTRA_NOTIFICAITON_CODE";

  @Override
  public void onReceive(final Context context, final Intent intent) {
    AppLog.verbose("Notifiaction fired!");

    ReminderNotificationBuilder notificationBuilder = new ReminderNotificationBuilder(context);

    NotificationManager notificationManager =
        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    Ringtone ringtone = RingtoneManager.getRingtone(
        context,
        RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
    );

    // Retrieve the notification data and current time passed.
    final Bundle notificationExtras = intent.getBundleExtra(EXTRA_REMINDER_DATA);
    // The bundle must be present, or this call throws NullPointerException. Setting the class
    // loader lets the bundle unparcel the app's own wrapper and data classes.
    notificationExtras.setClassLoader(ReminderNotificationPublisher.class.getClassLoader());
    // notify with a code already in use replaces that earlier notification.
    final int notificationCode = intent.getIntExtra(EXTRA_NOTIFICAITON_CODE, 100);
    // The time of receipt, not the scheduled alarm time, drives both the inventory update and the
    // interval filter.
    final Calendar time = Calendar.getInstance();

    // Retrieve drug intake information
    final ListParcelWrapper<ReminderNotificationData> reminderNotificationDataList =
        notificationExtras.getParcelable(EXTRA_REMINDER_DATA);

    // The inventory service gets every entry in the list; the time filter is applied only when
    // building the notification.
    final Intent drugInventoryUpdateIntent =
        AdjustDrugInventoryService.newIntent(
            context,
            reminderNotificationDataList.getListData(),
            time
        );

    // Copy the received extras to the inventory intent
    Bundle extras = intent.getExtras();
    if (extras != null) {
      // putExtras runs after newIntent, so incoming extras with the same keys overwrite the values
      // newIntent set.
      drugInventoryUpdateIntent.putExtras(extras);
    }

    // Start the service that updates the inventory data
    context.startService(drugInventoryUpdateIntent);

    // Channels exist only from Android O. Creating one that already exists does not change its
    // importance.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      int importance = NotificationManager.IMPORTANCE_HIGH;

      NotificationChannel notificationChannel =
          new NotificationChannel(REMINDER_NOTIFICATION_CHANNEL,
              "Arzneimittel zu nehmen",
              importance);
      notificationChannel.enableLights(true);
      notificationChannel.setLightColor(Color.RED);
      notificationChannel.enableVibration(true);

      if (notificationManager != null) {
        notificationManager.createNotificationChannel(notificationChannel);
      }
    }

    postNotification(
        notificationManager,
        notificationBuilder,
        ringtone,
        reminderNotificationDataList.getListData(),
        notificationCode,
        time
    );
  }

  /**
   * Returns without posting if the list is null. fromIterable has no scheduler, so filtering and
   * posting happen synchronously before this method returns. For example, if two of three entries
   * match, the title uses count 2 and shows two lines. An exception thrown by matches is logged,
   * and nothing is posted.
   */
  public void postNotification(final NotificationManager notificationManager,
                               final ReminderNotificationBuilder notificationBuilder,
                               final Ringtone ringtone,
                               final List<ReminderNotificationData> reminderNotificationData,
                               final int notificationCode,
                               final Calendar time) {
    if (reminderNotificationData == null) {
      return;
    }

    Observable<ReminderNotificationData> observable =
        Observable.fromIterable(reminderNotificationData);

    observable
        .filter(notificationData -> notificationData.getInterval().matches(time))
        .subscribe(
            notificationData -> {
              AppLog.verbose("Reminder added to notification: "
                  + notificationData.getDrugName());
              notificationBuilder.addReminder(notificationData);
            },
            throwable -> AppLog.error("", throwable),
            () -> {
              // When the list is empty or nothing matches, no notification is posted and no sound
              // plays.
              if (notificationBuilder.getReminderCount() <= 0) {
                return;
              }

              notificationManager.notify(notificationCode, notificationBuilder.build());
              AppLog.verbose("Notification shown: " + notificationCode);
              // Playback failures are caught, so a sound problem only logs and leaves the posted
              // notification in place.
              try {
                ringtone.play();
              } catch (Exception e) {
                AppLog.error("Error playing notificaiton sound", e);
              }
            }
        );
  }
}
