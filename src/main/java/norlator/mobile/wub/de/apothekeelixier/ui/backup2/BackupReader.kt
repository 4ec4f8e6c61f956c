/*
 * Restores a backup by opening the content URI for reading and passing that stream and the
 * password to the backup manager, only once the returned Completable is subscribed.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.backup2

import android.content.ContentResolver
import android.net.Uri

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainCompletable2
import norlator.mobile.wub.de.apothekeelixier.persistence.BackupManager

import io.reactivex.Completable
import javax.inject.Inject

class BackupReader @Inject constructor(
    private val contentResolver: ContentResolver,
    private val backuper: BackupManager
) : IoMainCompletable2<String, Uri> {

    override fun unscheduledStream(password: String, uri: Uri): Completable {
        return Completable.fromCallable {
            // If the resolver returns no stream, !! throws inside the callable and the Completable
            // emits that error.
            backuper.importBackup(
                contentResolver.openInputStream(uri)!!,
                password
            )
        }
    }

}
