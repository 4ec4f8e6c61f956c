/*
 * Hosts InteractionDetailsFragment for one entry, identified by the database id and name passed as
 * intent extras. start() puts both extras under the same keys that the delegates below read, then
 * launches the activity. onCreate builds the fragment, places it in the container and sets a
 * back-arrow navigation icon. The slide animation runs on entry and again on back.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.interactioncheck

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import ui.extras.extra
import ui.extras.putExtras
import norlator.mobile.wub.de.apothekeelixier.ui.base.ToolbarBaseActivity
import norlator.mobile.wub.de.apothekeelixier.ui.fragments.ReplaceFragmentDisplay
import norlator.mobile.wub.de.apothekeelixier.ui.fragments.slideInFromRight
import kotlinx.android.synthetic.main.activity_details_fragment.*
import mobile.wub.de.StBartholomaeusApotheke.R

class InteractionDetailsActivity : ToolbarBaseActivity(R.layout.activity_details_fragment) {

    /**
     * Read lazily from the intent extras, so a launch without these keys fails on first access.
     */
    private val entryDbId: Long by extra("ENTRY_DB_ID")
    private val entryName: String by extra("ENTRY_NAME")

    override fun onBackPressed() {
        super.onBackPressed()
        slideInFromRight(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        slideInFromRight(true)

        val fragment = InteractionDetailsFragment.newInstance(entryDbId, entryName)

        // Without a back stack entry, pressing back finishes the activity instead of popping the
        // fragment.
        ReplaceFragmentDisplay(supportFragmentManager, fragment, uiDetailsFragmentContainer.id, addToBackstack = false).show()
        toolbar.navigationIcon = ContextCompat.getDrawable(this, R.drawable.ic_arrow_back_white_24dp)
    }

    companion object ActivityLauncher {
        fun start(context: Context, entryDbId: Long, name: String) {
            val intent = Intent(context, InteractionDetailsActivity::class.java)
            intent.putExtras("ENTRY_DB_ID" to entryDbId, "ENTRY_NAME" to name)
            context.startActivity(intent)
        }
    }
}
