/*
 * Writes a backup by opening the content URI for output and passing that stream and the password
 * to the backup manager when the returned Completable is subscribed.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.backup2

import android.content.ContentResolver
import android.net.Uri

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainCompletable2
import norlator.mobile.wub.de.apothekeelixier.persistence.BackupManager

import io.reactivex.Completable
import javax.inject.Inject

class BackupWriter @Inject constructor(
    private val contentResolver: ContentResolver,
    private val backuper: BackupManager
) : IoMainCompletable2<String, Uri> {

    override fun unscheduledStream(password: String, uri: Uri): Completable {
        return Completable.fromCallable {
            // A null stream makes !! throw here, so subscribers receive the error.
            backuper.exportBackup(contentResolver.openOutputStream(uri)!!, password)
        }
    }

}
