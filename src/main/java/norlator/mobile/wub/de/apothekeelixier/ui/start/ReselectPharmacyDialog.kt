/*
 * Shows a non-cancelable alert with the app icon that asks the user to reselect the pharmacy, and
 * runs the given callback when its only button is pressed.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.start

import androidx.appcompat.app.AppCompatActivity
import norlator.mobile.wub.de.apothekeelixier.utils.dialog.styledAlertDialogBuilder
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import mobile.wub.de.StBartholomaeusApotheke.R
import javax.inject.Inject

class ReselectPharmacyDialog @Inject constructor(private val activity: AppCompatActivity) {
    fun showReselectPharmacyDialog(onPositive: () -> Unit): Disposable {

        val dialog = activity.styledAlertDialogBuilder()
                .setIcon(R.mipmap.ic_launcher)
                .setMessage(R.string.reselect_pharmacy_body)
                .setCancelable(false)
                .setPositiveButton(R.string.reselect_pharmacy) { _, _ -> onPositive() }
                .create()

        dialog.show()

        // Disposing the returned handle dismisses the dialog, so callers can close it along with
        // their other disposables.
        return Disposables.fromAction { dialog.dismiss() }
    }

}
