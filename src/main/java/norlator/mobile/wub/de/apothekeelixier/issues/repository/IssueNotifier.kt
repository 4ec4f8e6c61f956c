/*
 * Posts a single notification announcing new issues; tapping it opens IssueActivity for the first
 * issue in the list, with MainActivity beneath it in the back stack. On Android O and later, the
 * high-importance channel is registered before posting. The fixed notification id makes each post
 * replace the previous one.
 */
package norlator.mobile.wub.de.apothekeelixier.issues.repository

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import norlator.mobile.wub.de.apothekeelixier.modules.norlator.domain.IssueDescriptor
import norlator.mobile.wub.de.apothekeelixier.ui.norlator.IssueActivity
import norlator.mobile.wub.de.apothekeelixier.ui.main.MainActivity
import mobile.wub.de.StBartholomaeusApotheke.R
import javax.inject.Inject

class IssueNotifier @Inject constructor (private val notificationManager : NotificationManager, private val context: Context) {

    companion object {
        private const val NOTIFICATION_ID = 1820
        private const val NOTIFICATION_CHANNEL_ID = "NewIssueNotification_NOTIFICATION_CHANNEL"
    }

    fun notifyNewIssues (newIssueList : List<IssueDescriptor>) {

        // An empty list posts nothing.
        if (newIssueList.isEmpty()) return

        val intent = IssueActivity.createIntent(context, newIssueList[0], false)
        val stackBuilder = TaskStackBuilder.create(context)
        // Added first so that Back from IssueActivity returns to MainActivity.
        stackBuilder.addNextIntent(Intent(context, MainActivity::class.java))
        stackBuilder.addNextIntent(intent)
        // FLAG_CANCEL_CURRENT cancels an earlier pending intent with the same request code 0, so
        // the tap carries the current first issue rather than an older one.
        val pendingIntent = stackBuilder.getPendingIntent(
                0, PendingIntent.FLAG_CANCEL_CURRENT
        )
        val notification = NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID).apply {
            setSmallIcon(R.mipmap.ic_launcher)
            setContentTitle(context.getString(R.string.new_issue_notification_title))
            setContentText(context.getString(R.string.new_issue_notification_message))

            setContentIntent(pendingIntent)
            // Removed from the shade when tapped.
            setAutoCancel(true)
        }.build()


        // Channels exist only from API 26; older versions ignore the builder's channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(
                    NOTIFICATION_CHANNEL_ID, context.getString(R.string.new_issue_notification_title), NotificationManager.IMPORTANCE_HIGH
            ).apply {
                enableLights(true)
                lightColor = Color.RED
                enableVibration(true)
            }
            notificationManager.createNotificationChannel(notificationChannel)
        }

        notificationManager.notify(NOTIFICATION_ID, notification)
    }
}
