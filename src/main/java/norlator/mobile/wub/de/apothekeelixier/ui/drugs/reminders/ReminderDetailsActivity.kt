/*
 * Hosts the reminder detail screen. Callers open it through start, which stores the Item in the
 * Intent extras under KEY_ITEM. onCreate reads that extra and places a ReminderDetailsFragment for
 * it in the reminder_details container.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders

import android.content.Context
import android.content.Intent
import android.os.Bundle
import ui.extras.extra
import ui.extras.putExtras
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.ui.base.ToolbarBaseActivity
import norlator.mobile.wub.de.apothekeelixier.ui.fragments.ReplaceFragmentDisplay
import norlator.mobile.wub.de.apothekeelixier.ui.fragments.slideInFromRight
import mobile.wub.de.StBartholomaeusApotheke.R

class ReminderDetailsActivity : ToolbarBaseActivity(R.layout.activity_reminder_details) {

    /**
     * Read from the launching Intent's extras, so the activity must be started through start or
     * with the same key.
     */
    private val item by extra<Item>(KEY_ITEM)

    override fun onBackPressed() {
        super.onBackPressed()
        slideInFromRight(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        slideInFromRight(true)
        // The fragment is added only on a fresh launch. After recreation the fragment manager
        // restores the existing fragment, and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            ReplaceFragmentDisplay(supportFragmentManager, ReminderDetailsFragment.newInstance(item),
                R.id.reminder_details, addToBackstack = false)
                .show()
        }
    }

    companion object {

        fun start(context: Context, item: Item) {
            val intent = Intent(context, ReminderDetailsActivity::class.java)
            intent.putExtras(KEY_ITEM to item)
            context.startActivity(intent)
        }

        private const val KEY_ITEM = "KEY_ITEM"
    }
}
