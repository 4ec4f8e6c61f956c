package norlator.mobile.wub.de.apothekeelixier.modules.barcode.business

import android.content.Intent

/**
 * Starts the barcode scanner and reads the scanned PZN from its result.
 */
interface BarcodeManager {

    fun startScan(requestCode: Int)

    fun handleResult(data: Intent): String?
}
