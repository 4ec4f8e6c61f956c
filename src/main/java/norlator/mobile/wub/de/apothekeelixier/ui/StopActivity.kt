package norlator.mobile.wub.de.apothekeelixier.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseActivity
import mobile.wub.de.StBartholomaeusApotheke.R

/**
 * Shows the stop screen as the only activity of a new task and closes itself once started.
 */
class StopActivity : BaseActivity() {

    companion object{
        /**
         * Every activity already in the task is removed, so this becomes the only one.
         */
        fun start(context: Activity) {
            val intent = Intent(context, StopActivity::class.java)
            // this is required to clear the activity flow stack and make it the only existing activity
            intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK  or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stop)
    }

    /**
     * The layout set in onCreate is visible only until finish takes effect.
     */
    override fun onStart() {
        super.onStart()
        // close the activity right after it has been started
        finish()
    }
}
