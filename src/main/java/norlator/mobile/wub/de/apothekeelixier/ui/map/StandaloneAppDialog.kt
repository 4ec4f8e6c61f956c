/*
 * Shows a yes/no dialog for a pharmacy with its own app. Yes opens the market entry for the given
 * app id through MapIntents, and no runs the caller's callback. The returned Disposable dismisses
 * the dialog, so it can join the caller's other disposables.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.map

import android.content.Context
import norlator.mobile.wub.de.apothekeelixier.utils.MapIntents
import norlator.mobile.wub.de.apothekeelixier.utils.dialog.styledAlertDialogBuilder
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import mobile.wub.de.StBartholomaeusApotheke.R
import javax.inject.Inject

class StandaloneAppDialog @Inject constructor(private val context: Context, private val intentActions: MapIntents) {
    fun showStandaloneAppDialog(forAppId: String, onNegative: () -> Unit): Disposable {
        val dlg = context.styledAlertDialogBuilder()
            .setTitle(R.string.pharmacy_has_individual_app_message)
            .setCancelable(false)
            .setNegativeButton(R.string.button_no) { _, _ -> onNegative() }
            .setPositiveButton(R.string.button_yes) { _, _ -> intentActions.openMarket(forAppId) }
            .create()
        // The dialog cannot be cancelled, so only a button or disposing the returned handle closes
        // it.
        dlg.show()
        return Disposables.fromAction { dlg.dismiss() }
    }
}
