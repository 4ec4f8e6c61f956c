/*
 * Opens the barcode scan screen from the injected activity and reads the scanned code back from
 * the result Intent.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.barcode.business

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import norlator.mobile.wub.de.apothekeelixier.ui.barcode.BarcodeActivity
import javax.inject.Inject

class BarcodeManagerImpl @Inject constructor() : BarcodeManager {

    /**
     * Must be injected before startScan is called; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var mActivity: AppCompatActivity

    override fun startScan(requestCode: Int) {
        BarcodeActivity.BarcodeLauncher.launch(mActivity, requestCode)
    }

    /**
     * Returns null when the extra is missing; "1234-567" becomes "1234567".
     */
    override fun handleResult(data: Intent): String? = data.getStringExtra("PZN_SCAN_RESULT")?.removeDashes()

    private fun String.removeDashes(): String = this.replace("-", "")
}
