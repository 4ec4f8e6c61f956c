/*
 * Copies the content behind a Uri into a given file and emits that same file once the copy
 * finishes, deferring the work until subscription.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.norlator.export

import android.content.ContentResolver
import android.net.Uri

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainSingle2

import io.reactivex.Single

import java.io.File
import java.io.FileOutputStream
import javax.inject.Inject

class CopyNorlatorIssueToInternalMemoryUseCase @Inject constructor(
    private val contentResolver: ContentResolver
) : IoMainSingle2<File, File, Uri> {

    override fun unscheduledStream(outFile: File, inUri: Uri): Single<File> {
        return Single.fromCallable {
            // A null input stream or IO failure is thrown inside the callable and arrives as the
            // Single's error; use closes both streams.
            contentResolver.openInputStream(inUri)!!.use { input -> FileOutputStream(outFile).use { output -> input.copyTo(output) } }
            outFile
        }
    }
}
