/*
 * Background service that checks reminder data against drug stock and posts a notification listing
 * drugs running low. A caller builds the intent with newIntent; onCreate injects the managers, and
 * onHandleIntent reads the reminder list and the time from the extras. It hands them to
 * ReminderInventoryMatcher, whose result, pairs of item and inventory, goes to
 * showOrderMoreNotification. Tapping the notification opens the add-to-cart screen for those
 * items, with the pre-order screen and the main screen beneath it on the back stack.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.druginventory.business

import android.app.IntentService
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import dagger.android.AndroidInjection
import norlator.mobile.wub.de.apothekeelixier.modules.drug.business.DrugManager
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.modules.druginventory.domain.DrugInventoryItem
import norlator.mobile.wub.de.apothekeelixier.modules.planner.business.ReminderManager
import norlator.mobile.wub.de.apothekeelixier.modules.planner.domain.ReminderNotificationData
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.AddToCartActivity
import norlator.mobile.wub.de.apothekeelixier.ui.main.MainActivity
import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.NavigationItem
import norlator.mobile.wub.de.apothekeelixier.utils.AppLog
import norlator.mobile.wub.de.apothekeelixier.utils.ListParcelWrapper
import norlator.mobile.wub.de.apothekeelixier.utils.errors.ErrorReport
import io.reactivex.disposables.Disposables
import mobile.wub.de.StBartholomaeusApotheke.R
import java.util.Calendar
import javax.inject.Inject

class AdjustDrugInventoryService : IntentService("adjust_drug_inventory") {
	companion object IntentFactory {
		private const val EXTRA_REMINDER_NOTIFICATION_DATA = "EXTRA_REMINDER_NOTIFICATION_DATA"
		private const val EXTRA_TEST_REMINDER = "EXTRA_TEST_REMINDER"
		private const val EXTRA_NOW = "EXTRA_NOW"

		/**
		 * Reminders travel wrapped in a ListParcelWrapper and the time as epoch milliseconds;
		 * EXTRA_TEST_REMINDER is not set here, so intents built this way run without force-match.
		 */
		@JvmStatic
		fun newIntent(context: Context, reminders: List<ReminderNotificationData>, now: Calendar) = Intent(context, AdjustDrugInventoryService::class.java).
			putExtra(EXTRA_REMINDER_NOTIFICATION_DATA, ListParcelWrapper(reminders)).
			putExtra(EXTRA_NOW, now.timeInMillis)
	}
	private val NOTIFICATION_CHANNEL_ID: String = "AdjustDrugInventoryService_NOTIFICATION_CHANNEL"
	/**
	 * A fixed id means each new low-stock notification replaces the one already shown.
	 */
	private val NOTIFICATION_ID: Int = 12432
	private val CONTENT_REQUEST_CODE: Int = 84562

	@Inject
	lateinit var drugManager: DrugManager
	@Inject
	lateinit var reminderManager: ReminderManager

	@Inject
	lateinit var adjustNotificationsUseCase: ReminderInventoryMatcher

	@Inject
	lateinit var notificationManager: NotificationManager

	private var pendingSubscription = Disposables.disposed()

	private fun showOrderMoreNotification(items: List<Pair<Item, DrugInventoryItem>>) {
		// An empty result posts nothing and leaves any earlier notification as it is.
		if (items.isEmpty()) return
		val inboxStyle = NotificationCompat.InboxStyle()
		val ItemMore = getString(R.string.reminder_low_drugs_notification_text)

		inboxStyle.setBigContentTitle(ItemMore)

		val itemsList = ArrayList<Item>(items.size)

		// Each pair adds one inbox line of the form "name: amount unit"; an item without a drug
		// throws at drug!!.
		items.forEach { (item, inventory) ->
			val drug = item.drug
			itemsList.add(item)
			inboxStyle.addLine("${drug!!.name}: ${inventory.availableAmount} ${drug.packageUnit}")
		}

		// The last intent added is the screen that opens; Back then goes to the pre-order screen
		// and then to the main screen.
		val stackBuilder = TaskStackBuilder.create(this)
		stackBuilder.addNextIntent(Intent(this@AdjustDrugInventoryService, MainActivity::class.java))
		stackBuilder.addNextIntent(MainActivity.createIntent(
			this@AdjustDrugInventoryService,
			getString(NavigationItem.PREORDER.titleRes), true))
		stackBuilder.addNextIntent(AddToCartActivity.createIntent(this@AdjustDrugInventoryService, itemsList))

		// FLAG_CANCEL_CURRENT cancels the earlier PendingIntent with this request code, so a tap
		// never opens an older list of items.
		val contentPendingIntent = stackBuilder.getPendingIntent(CONTENT_REQUEST_CODE, PendingIntent.FLAG_CANCEL_CURRENT)

		val notification = NotificationCompat.Builder(this@AdjustDrugInventoryService, NOTIFICATION_CHANNEL_ID).
				setSmallIcon(R.mipmap.ic_launcher).
				setContentTitle(getString(R.string.reminder_low_drugs_notification_title)).
				setContentText(getString(R.string.reminder_low_drugs_notification_text)).
				setStyle(inboxStyle)
				.setContentIntent(contentPendingIntent).
				build()

		// From API 26 on, a notification is shown only on an existing channel, so the channel is
		// created before notify.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			val notificationChannel = NotificationChannel(NOTIFICATION_CHANNEL_ID,
					getString(R.string.reminder_low_drugs_notification_title),
					NotificationManager.IMPORTANCE_HIGH)
			notificationChannel.enableLights(true)
			notificationChannel.lightColor = Color.RED
			notificationChannel.enableVibration(true)
			notificationManager.createNotificationChannel(notificationChannel)
		}

		notificationManager.notify(NOTIFICATION_ID, notification)
	}

	private fun adjustNotifications(reminders: List<ReminderNotificationData>, forceMatch: Boolean, now: Calendar) {
		// The previous subscription is disposed before it is replaced, so the field holds only one
		// active subscription.
		pendingSubscription.dispose()
		pendingSubscription = adjustNotificationsUseCase.
			withForceMatch(forceMatch).
			withNow(now).
			findDueInventoryPairs(reminders).
			subscribe(
				this::showOrderMoreNotification,
				ErrorReport("Could not adjust notifications for reminders $reminders"))
	}

	/**
	 * Without EXTRA_NOW the fallback is the current time; with it, the Calendar is set to the
	 * passed milliseconds.
	 */
	private fun getNowFromIntent(intent: Intent) = Calendar.getInstance().let { now ->
		now.timeInMillis = intent.getLongExtra(EXTRA_NOW, now.timeInMillis)
		now
	}

	/**
	 * A missing extra gives an empty wrapper rather than null.
	 */
	private fun getReminderData(intent: Intent) = intent.getParcelableExtra<ListParcelWrapper<ReminderNotificationData>>(EXTRA_REMINDER_NOTIFICATION_DATA) ?: ListParcelWrapper<ReminderNotificationData>()

	override fun onCreate() {
		super.onCreate()
		// Injection must happen before any intent is handled, because the lateinit fields are used
		// in onHandleIntent.
		AndroidInjection.inject(this)
	}

	override fun onHandleIntent(intent: Intent?) {
		// A null intent throws here.
		intent!!

		// Without the reminder extra nothing is matched, and only a warning is logged.
		if (!intent.hasExtra(EXTRA_REMINDER_NOTIFICATION_DATA)) {
			AppLog.warn("Invalid intent: no $EXTRA_REMINDER_NOTIFICATION_DATA")
			return
		}

		// A true force-match flag is passed on to withForceMatch; if the extra is absent it is
		// false.
		val forceMatch = intent.getBooleanExtra(EXTRA_TEST_REMINDER, false)
		adjustNotifications(getReminderData(intent).listData, forceMatch, getNowFromIntent(intent))
	}
}
