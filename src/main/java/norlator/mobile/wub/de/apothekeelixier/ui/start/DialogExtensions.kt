/*
 * Adds a continue button to an alert dialog builder. Pressing it dismisses the dialog first and
 * only then runs the callback.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.start

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import mobile.wub.de.StBartholomaeusApotheke.R

/**
 * Returns the builder from setPositiveButton, so it chains before show().
 */
fun AlertDialog.Builder.withContinue(onContinue: () -> Unit) = addContinueButton(onContinue)

private fun AlertDialog.Builder.addContinueButton(onContinue: () -> Unit) =
    setPositiveButton(R.string.failure_avo_data_migration_btn_continue) { dialog, which ->
        dialog.dismiss()
        onContinue.invoke()
    }
