/*
 * Builds the non-cancelable failure dialogs for the migration, each with a title, the given
 * message and a retry button. The retry-and-continue variant adds a continue button through
 * withContinue. Each method returns a Disposable that dismisses its dialog. The caller keeps it
 * and disposes it when the dialog should close, for example when another dialog replaces it or the
 * screen stops.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.start

import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import norlator.mobile.wub.de.apothekeelixier.utils.dialog.styledAlertDialogBuilder
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import mobile.wub.de.StBartholomaeusApotheke.R
import javax.inject.Inject

class AvoMigrationProblemScreen @Inject constructor(private val activity: AppCompatActivity) {

    fun showRetryDialog(@StringRes message: Int, onRetry: () -> Unit): Disposable {
        val dialog = activity.styledAlertDialogBuilder()
            .setTitle(R.string.failure_avo_data_migration_title)
            .setMessage(message)
            .setCancelable(false)
            .setNegativeButton(R.string.failure_avo_data_migration_btn_retry, DismissClickListener(onRetry))
            .show()

        // Disposing dismisses the dialog; fromAction runs its action once, so disposing again does
        // nothing.
        return Disposables.fromAction { dialog.dismiss() }
    }

    fun showRetryContinueDialog(@StringRes message: Int, onRetry: () -> Unit, onContinue: () -> Unit): Disposable {
        val dialog = activity.styledAlertDialogBuilder()
            .setTitle(R.string.failure_avo_data_migration_title)
            .setMessage(message)
            .setCancelable(false)
            .setNegativeButton(R.string.failure_avo_data_migration_btn_retry, DismissClickListener(onRetry))
            .withContinue(onContinue)
            .show()

        return Disposables.fromAction { dialog.dismiss() }
    }
}
