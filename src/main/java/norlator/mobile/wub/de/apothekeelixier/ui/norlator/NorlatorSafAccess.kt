package norlator.mobile.wub.de.apothekeelixier.ui.norlator

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import javax.inject.Inject

/**
 * Lets the user pick an issue archive through the storage access framework. The result arrives in
 * the activity's onActivityResult under DebugKioskFragment.READ_REQUEST_ELX, which KioskActivity
 * forwards to its fragments.
 */
class NorlatorSafAccess @Inject constructor(private val activity: AppCompatActivity) {

    fun pickIssueFile() {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "*/*"
        }
        activity.startActivityForResult(intent, DebugKioskFragment.READ_REQUEST_ELX)
    }
}
