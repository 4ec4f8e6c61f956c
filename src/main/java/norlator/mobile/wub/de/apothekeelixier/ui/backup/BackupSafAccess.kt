package norlator.mobile.wub.de.apothekeelixier.ui.backup

import android.content.Intent
import javax.inject.Inject

/**
 * Opens the system file pickers for the backup. The chosen document comes back to
 * SettingsExportFragment.onActivityResult: 517 for the file to write the export to, 611 for the
 * backup file to import.
 */
class BackupSafAccess @Inject constructor(private val fragment: SettingsExportFragment) {

    fun requestExportFile(fileName: String) {
        val intent = Intent(Intent.ACTION_CREATE_DOCUMENT)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .setType("application/octet-stream")
            .putExtra(Intent.EXTRA_TITLE, fileName)
        fragment.startActivityForResult(intent, 517)
    }

    fun requestImportFile() {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .setType("*/*")
        fragment.startActivityForResult(intent, 611)
    }
}
