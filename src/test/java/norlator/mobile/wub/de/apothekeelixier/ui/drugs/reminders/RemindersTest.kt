/*
 * Drives a daily or hourly reminder through the real screens under Robolectric, then checks what
 * saving it leaves behind: calendar rows, one repeating alarm, notifications, the stock change and
 * the cart. The saveReminder(fill) helper takes every test from the drawer through the drug search
 * to a saved details form, and each test passes a fill lambda that sets up the form. openDetails
 * hands over the details activity that the main screen started, and dialog finds a picker fragment
 * by type. The alarm and notification shadows are fetched again on each use, so every test sees
 * the current system state.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders

import android.Manifest
import android.app.AlarmManager
import android.app.DatePickerDialog
import android.app.Notification
import android.app.NotificationManager
import android.app.job.JobScheduler
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.provider.CalendarContract
import android.view.View
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import mobile.wub.de.StBartholomaeusApotheke.R
import norlator.mobile.app.de.apothekeelixier.ViewIds
import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.NavigationItem
import norlator.mobile.wub.de.apothekeelixier.modules.druginventory.business.AdjustDrugInventoryService
import norlator.mobile.wub.de.apothekeelixier.modules.planner.business.reboot.ReminderNotificationService
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.AddToCartActivity
import norlator.mobile.wub.de.apothekeelixier.ui.BackendTest
import norlator.mobile.wub.de.apothekeelixier.ui.UiDriver.waitUntil
import norlator.mobile.wub.de.apothekeelixier.ui.customview.CirclePickerView
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders.pickers.FancyPickerDialog
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders.pickers.RemindersDialogPicker
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.search.DrugSearchFragment
import norlator.mobile.wub.de.apothekeelixier.ui.errordialog.DatePickerFragment
import norlator.mobile.wub.de.apothekeelixier.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.device.StandInCalendar
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import kotlin.concurrent.thread

/** A reminder set through the app's screens, its alarms, notifications and stock. */
@RunWith(RobolectricTestRunner::class)
class RemindersTest : BackendTest("253886") {

    /**
     * The Robolectric application that every system service and shadow in this class is taken
     * from.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A custom getter, so each access wraps the AlarmManager again and reads the alarms as they
     * are at that moment.
     */
    private val alarms get() = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    @Test
    fun savedReminderSetsAlarmAndCalendarAndItsNotificationLowersStockToTheCart() {
        // Registers StandInCalendar for the calendar authority, so that the app's calendar inserts
        // land there and the query below reads them back.
        Robolectric.setupContentProvider(StandInCalendar::class.java, CalendarContract.AUTHORITY)
        // The reminder is saved for the current hour, so today's slot at hour:00 is already at or
        // before now.
        val hour = LocalTime.now().hour
        // A stock of 3 is what the stock-low event on day 3 and the 2.0 in the reorder line
        // further down depend on.
        saveReminder(hour, stock = 3)
        // One intake event a day for the week, and the day the stock runs out (the fourth intake from now).
        val at = { day: Long -> LocalDate.now().plusDays(day).atTime(hour, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli() }
        // Title that every intake event carries.
        val intake = app.getString(R.string.reminder_syscal_generic_title)
        // Reads every row into title-to-start pairs. The sequence ends when moveToNext is false,
        // use closes the cursor, and !! fails the test if the query returns null.
        val events = app.contentResolver.query(CalendarContract.Events.CONTENT_URI, arrayOf(CalendarContract.Events.TITLE, CalendarContract.Events.DTSTART),
            null, null, CalendarContract.Events.DTSTART)!!.use { c -> generateSequence { if (c.moveToNext()) c.getString(0) to c.getLong(1) else null }.toList() }
        // Sorts by start and then by title, because on day 3 an intake event and the stock-low
        // event share one start time and would otherwise come in no fixed order.
        val byTime = compareBy<Pair<String, Long>>({ it.second }, { it.first })
        // Expects 8 rows in all: 7 intake rows for day offsets 0 to 6, plus one stock-low row at
        // day 3.
        assertEquals(((0L..6L).map { intake to at(it) } + (app.getString(R.string.reminder_syscal_drug_low_title) to at(3))).sortedWith(byTime),
            events.sortedWith(byTime))

        // single() also asserts that exactly one alarm is scheduled.
        val alarm = alarms.scheduledAlarms.single()
        // The first trigger must be tomorrow at hour:00, because today's hour:00 is not after now.
        val tomorrow = LocalDate.now().plusDays(1).atTime(hour, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        assertEquals(tomorrow, alarm.triggerAtTime)
        // The alarm repeats once a day.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval)
        // The request code is 72000 plus the hour, for example 72009 for a 9 o'clock reminder.
        assertEquals(72000 + hour, shadowOf(alarm.operation).requestCode)

        // Firing the alarm runs its pending intent, which should post the reminder notification
        // and start the inventory service.
        alarms.fireAlarm(alarm)
        waitUntil("reminder notification") { notifications.allNotifications.size == 1 }
        // Robolectric only records started services, so the test takes the recorded intent and
        // runs the service itself.
        val inventory = shadowOf(app).nextStartedService
        assertEquals(AdjustDrugInventoryService::class.java.name, inventory.component?.className)
        // Runs one start command with flags 0 and start id 1.
        Robolectric.buildService(AdjustDrugInventoryService::class.java, inventory).create().startCommand(0, 1)
        waitUntil("reorder notification") { notifications.allNotifications.size == 2 }
        // Notification 12432 is the reorder notice. Its single line shows the stock of 3 lowered
        // to 2.0 by this one intake.
        val lines = notifications.getNotification(12432).extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES)!!
        assertEquals("Ibuprofen 200 mg Filmtabletten: 2.0 Stück", lines.single().toString())

        // The reorder notification leads through the main screen to the cart.
        val reorder = shadowOf(notifications.getNotification(12432).contentIntent).savedIntents.last()
        // The notification's last saved intent is replayed to start AddToCartActivity.
        val addToCart = Robolectric.buildActivity(AddToCartActivity::class.java, reorder).setup().get()
        waitUntil("items added to the cart") { addToCart.isFinishing }
        // The toast is expected to report one drug added.
        assertEquals(app.getString(R.string.preorder_added_multiple_drugs_toast, 1L), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun bootSetsAlarmsAgainAndDeleteCancelsThem() {
        // Three hours ahead, wrapped past midnight, for example 22 becomes 1. This keeps the next
        // trigger in the future, so it must come back unchanged after the reboot.
        val hour = (LocalTime.now().hour + 3) % 24
        val main = saveReminder(hour, stock = 10)
        // Kept so the alarm set again after the boot can be compared with it.
        val before = alarms.scheduledAlarms.single().triggerAtTime

        // A reboot loses every alarm
        alarms.scheduledAlarms.forEach { (app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).cancel(it.operation) }
        // Idling the main looper lets the boot receiver run. It is expected to enqueue job 1 for
        // ReminderNotificationService.
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        shadowOf(Looper.getMainLooper()).idle()
        val job = (app.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).getPendingJob(1)!!
        assertEquals(ReminderNotificationService::class.java.name, job.service.className)
        // The scheduler does not run the job here, so the test builds the service and calls its
        // onHandleWork by reflection with a boot intent.
        val service = Robolectric.buildService(ReminderNotificationService::class.java).create().get()
        ReminderNotificationService::class.java.getDeclaredMethod("onHandleWork", Intent::class.java)
            .apply { isAccessible = true }.invoke(service, Intent(Intent.ACTION_BOOT_COMPLETED))
        waitUntil("alarm after boot") { alarms.scheduledAlarms.isNotEmpty() }
        // After the boot the alarm keeps the same trigger time as before.
        assertEquals(before, alarms.scheduledAlarms.single().triggerAtTime)

        // main was resumed at the end of saveReminder, so its reminders list is live again.
        val list = main.get().findViewById<RecyclerView>(R.id.uiRemindersList)
        waitUntil("reminder listed") { list.childCount == 1 }
        list.getChildAt(0).findViewById<View>(R.id.content).performClick()
        // Tapping the row starts the details screen, which openDetails picks up the same way as
        // during the save.
        val details = openDetails(main)
        // The delete item only counts as ready once it is visible, which the test takes as the
        // sign that the reminder is loaded.
        waitUntil("reminder loaded") { details.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.delete_reminder)?.isVisible == true }
        details.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.delete_reminder, 0)
        // Deleting the reminder must leave no alarm scheduled.
        waitUntil("alarms cancelled") { alarms.scheduledAlarms.isEmpty() }
    }

    @Test
    fun hourlyReminderUntilLateEveningIsSavedAndListed() {
        // The watchdog thread. It is interrupted in finally, so it cannot stop the test after the
        // save has returned.
        var bound: Thread? = null
        val main = try {
            saveReminder { details, view ->
                view.findViewById<TabLayout>(R.id.tabsLayout).getTabAt(1)!!.view.performClick()
                view.findViewById<View>(R.id.hourly_select_start_hour).performClick()
                dialog<RemindersDialogPicker>(details).requireView().apply { findViewById<NumberPicker>(R.id.numberPicker).value = 22 }
                    .findViewById<View>(R.id.confirmButton).performClick()
                view.findViewById<View>(R.id.hourly_select_interval).performClick()
                dialog<RemindersDialogPicker>(details).requireView().apply { findViewById<NumberPicker>(R.id.numberPicker).value = 1 }
                    .findViewById<View>(R.id.confirmButton).performClick()
                // The save runs on the main thread: one that never ends is stopped, so the test fails instead of hanging.
                val test = Thread.currentThread()
                // The watchdog starts inside fill, which runs just before the save click, so its
                // 20 seconds cover the save and the waits after it. An interrupt during the sleep
                // ends it without stopping the test.
                bound = thread(isDaemon = true) { try { Thread.sleep(20_000); @Suppress("DEPRECATION") test.stop() } catch (e: InterruptedException) {} }
            }
        } finally { bound?.interrupt() }
        val list = main.get().findViewById<RecyclerView>(R.id.uiRemindersList)
        waitUntil("reminder listed") { list.childCount == 1 }
        // The subtitle is compared with the app's own format string, filled with "22:00" and
        // "23:00".
        assertEquals(app.getString(R.string.reminder_hourly_from_to, "22:00", "23:00"), list.getChildAt(0).findViewById<TextView>(ViewIds.subtitle).text.toString())
    }

    /** Opens Reminders from the drawer, finds the drug by its PZN and saves a daily reminder at [hour]. */
    private fun saveReminder(hour: Int, stock: Int) = saveReminder { details, view ->
        val fragment = details.supportFragmentManager.findFragmentById(R.id.reminder_details) as ReminderDetailsFragment
        // The first part-of-day view opens a FancyPickerDialog for the time.
        fragment.partOfDayViewList[0].performClick()
        val slot = dialog<FancyPickerDialog>(details).requireView()
        // The circle picker is set to (hour + 12) % 24, for example 14 becomes 2 and 9 becomes 21.
        slot.findViewById<CirclePickerView>(R.id.hourSelector).selectedItem = (hour + 12) % 24
        slot.findViewById<View>(R.id.buttonConfirm).performClick()
        view.findViewById<View>(R.id.end_text).performClick()
        // The end date is six days ahead, so the reminder spans day offsets 0 to 6, which are the
        // seven intake events checked above.
        val end = LocalDate.now().plusDays(6)
        (dialog<DatePickerFragment>(details).dialog as DatePickerDialog).apply { updateDate(end.year, end.monthValue - 1, end.dayOfMonth) }
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        view.findViewById<View>(R.id.reminder_switch).performClick()
        // The package picker takes the stock amount, which the same NumberPicker dialog type sets.
        view.findViewById<View>(R.id.package_picker_value).performClick()
        val amount = dialog<RemindersDialogPicker>(details).requireView()
        amount.findViewById<NumberPicker>(R.id.numberPicker).value = stock
        amount.findViewById<View>(R.id.confirmButton).performClick()
    }

    /** Opens Reminders from the drawer, finds the drug by its PZN, fills in its details screen with [fill] and saves. */
    private fun saveReminder(fill: (ReminderDetailsActivity, View) -> Unit): ActivityController<MainActivity> {
        // Calendar permissions are granted before the main screen starts, so the save can write
        // calendar events.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        val intent = MainActivity.createIntent(app, app.getString(NavigationItem.REMINDERS.titleRes), true)
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        val main = controller.get()
        waitUntil("reminders screen") { main.supportFragmentManager.fragments.any { it is RemindersFragment } }
        // The new-reminder menu item first shows an AlertDialog, and its positive button leads on
        // to the drug search.
        shadowOf(main).clickMenuItem(R.id.new_reminder)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil("search") { main.supportFragmentManager.findFragmentByTag(DrugSearchFragment::class.java.name)?.view != null }
        val search = main.supportFragmentManager.findFragmentByTag(DrugSearchFragment::class.java.name)!!.requireView()
        // Eight digits are typed, which the search treats as a PZN look-up.
        search.findViewById<EditText>(R.id.drug_search_phrase_edit).apply { requestFocus(); setText("12345678") }
        val results = search.findViewById<RecyclerView>(R.id.search_results)
        waitUntil("search result") { results.childCount > 0 }
        // The first hit is tapped, which makes the main screen start the details activity.
        results.getChildAt(0).performClick()
        val details = openDetails(controller)
        val view = details.supportFragmentManager.findFragmentById(R.id.reminder_details)!!.requireView()
        fill(details, view)
        // Asserting that save is enabled makes an incomplete fill fail with "save enabled" instead
        // of a click that silently does nothing.
        view.findViewById<View>(R.id.confirm_button).apply { assertTrue("save enabled", isEnabled) }.performClick()
        // The save is done only once an alarm exists and the details screen has finished.
        waitUntil("alarm") { alarms.scheduledAlarms.isNotEmpty() }
        waitUntil("details closed") { details.isFinishing }
        // Undoes the pause from openDetails, so that callers get a resumed main screen.
        controller.resume()
        return controller
    }

    /** The details screen the main screen started, with the main screen paused behind it as Android does. */
    private fun openDetails(main: ActivityController<MainActivity>): ReminderDetailsActivity {
        // Pulling from nextStartedActivity removes each entry from the queue, so any other started
        // activity before the details intent is dropped.
        var started: Intent? = null
        waitUntil("details opened") {
            // The sequence stops at the first null, so each poll looks only at activities started
            // since the previous poll.
            started = generateSequence { shadowOf(main.get()).nextStartedActivity }.firstOrNull { it.component?.className == ReminderDetailsActivity::class.java.name }
            started != null
        }
        // The main screen is paused before the details activity is set up, the way it would be
        // behind a new activity.
        main.pause()
        val details = Robolectric.buildActivity(ReminderDetailsActivity::class.java, started).setup().get()
        // The details fragment needs a view before callers can look up its fields.
        waitUntil("details") { details.supportFragmentManager.findFragmentById(R.id.reminder_details)?.view != null }
        return details
    }

    /**
     * Waits until a fragment of type T is attached, then returns it. single() fails if two
     * fragments of that type are present.
     */
    private inline fun <reified T> dialog(activity: FragmentActivity): T {
        waitUntil(T::class.java.simpleName) { activity.supportFragmentManager.fragments.any { it is T } }
        return activity.supportFragmentManager.fragments.filterIsInstance<T>().single()
    }
}
