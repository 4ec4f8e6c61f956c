package norlator.mobile.wub.de.apothekeelixier.utils.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog
import mobile.wub.de.StBartholomaeusApotheke.R

/**
 * A builder for alert dialogs in the app's day/night dialog theme, the same theme the other
 * dialogs are built with.
 */
fun Context.styledAlertDialogBuilder(): AlertDialog.Builder =
    AlertDialog.Builder(this, R.style.Theme_AppCompat_DayNight_Dialog)
