/*
 * Shows the shared connection-error dialog with Retry and Cancel, and on Cancel runs onNegative
 * and then triggers the activity's back handling.
 */
package norlator.mobile.wub.de.apothekeelixier.commons

import android.app.Activity
import android.content.DialogInterface

class ActivityTwoButtonDialog(
        activity: Activity,
        onPositive: (DialogInterface) -> Unit,
        onNegative: (DialogInterface) -> Unit = {}
) : TwoButtonDialog(activity, onPositive, { di ->
    onNegative(di)
    activity.onBackPressed()
})
