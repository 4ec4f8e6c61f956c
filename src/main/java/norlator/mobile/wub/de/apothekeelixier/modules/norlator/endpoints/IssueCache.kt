/*
 * Delivers an issue's files to a caller-supplied processor as pairs of paths. There are three
 * sources: a local gzip tar unpacked directly, an issue directory already on disk, or a network
 * download. A download runs on the io scheduler. Its bytes are written to the tgz file and also
 * emitted as chunks to an IssueDownloader, which gets the same processor through prepare before
 * subscribing. Download percentages go out separately on progressSubject. Each path ends the
 * processor with onComplete or onError; the download path leaves that to the IssueDownloader.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.norlator.endpoints

import android.content.Context
import android.util.Pair
import norlator.mobile.wub.de.apothekeelixier.commons.logw
import norlator.mobile.wub.de.apothekeelixier.download.ChunkInputStream
import norlator.mobile.wub.de.apothekeelixier.download.FileChunk
import norlator.mobile.wub.de.apothekeelixier.download.IssueDownloader
import norlator.mobile.wub.de.apothekeelixier.modules.norlator.domain.IssueDescriptor
import norlator.mobile.wub.de.apothekeelixier.modules.norlator.domain.IssueDescriptorDebug
import norlator.mobile.wub.de.apothekeelixier.utils.AppLog
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.Arrays
import javax.inject.Provider
import org.apache.commons.compress.archivers.tar.TarArchiveEntry
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream
import org.apache.commons.compress.compressors.gzip.GzipCompressorInputStream
import org.apache.commons.compress.utils.IOUtils
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class IssueCache @Inject constructor(private val okHttpClient: OkHttpClient, private val context: Context, private val unpackSubscriberProvider: Provider<IssueDownloader>) {

    /**
     * Receives whole-number download percentages, sent at most once per mebibyte downloaded. It is
     * a PublishProcessor, so a subscriber only sees values sent after it subscribes.
     */
    val progressSubject = PublishProcessor.create<Int>()

    /**
     * Any exception from the blocking download goes to onError. BUFFER keeps every chunk when the
     * subscriber falls behind, and serialize makes the emitter calls sequential.
     */
    private fun createDownloadFlowable(issueDescriptor: IssueDescriptor): Flowable<FileChunk> {

        return Flowable.create<FileChunk>({ emitter ->
            try {
                downloadFromNetwork(issueDescriptor.getIssueId(), issueDescriptor.getApiSource(), issueDescriptor.getTgzFile(context).absolutePath, emitter)
            } catch (e: Exception) {
                e.printStackTrace()
                emitter.onError(e)
            }
        }, BackpressureStrategy.BUFFER).serialize()
    }

    /**
     * Walks the tree depth-first. Each pair holds the file's containing directory first and the
     * file's path second; directories themselves are not emitted.
     */
    private fun emitFilePaths(filePath: File, subject: PublishProcessor<Pair<String, String>>) {
        for (file in filePath.listFiles()) {
            if (file.isDirectory()) {
                emitFilePaths(file, subject)
            } else {
                subject.onNext(Pair(filePath.path, file.path))
            }
        }
    }

    /**
     * Blocks until the whole body has been read. Every chunk goes to the emitter before it is
     * written to disk, and onComplete is sent only after all streams are closed.
     */
    @Throws(IOException::class)
    private fun downloadFromNetwork(issueId: String, source: String, cachePath: String, emitter: FlowableEmitter<in FileChunk>) {

        var outputFile = File(cachePath)

        // Range requests are disabled, so an existing partial file is deleted first.
        if (outputFile.exists()) {
            val success = outputFile.delete()
            AppLog.verbose("Range request disabled. Deleting issue file " + outputFile.name + " " + (if (success) "Success" else "Failure"))
        }

        val requestLayer = Request.Builder()
        requestLayer.url(source)
        requestLayer.header("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,*/*;q=0.8")

        if (outputFile.exists()) {
            val range = "bytes=" + outputFile.length().toInt() + "-"
            requestLayer.header("Range", range)
        }

        val response = okHttpClient.newCall(requestLayer.build()).execute()
        try {
            if (!response.isSuccessful) {
                throw IOException("Download failed with HTTP status " + response.code())
            }
            // A response without Content-Length fails here, and the exception reaches the
            // subscriber as onError.
            val downloadSize = Integer.valueOf(response.header("Content-Length")!!)
            val inputStream = response.body()!!.byteStream()
            val buffer = ByteArray(8192)
            val fileOutputStream = FileOutputStream(cachePath)
            val bufferedOutputStream = BufferedOutputStream(fileOutputStream)
            try {
                var read = inputStream.read(buffer, 0, 8192)
                var oldProgressUpdate: Long = 0

                var mbInvertal: Long = 1024 * 1024
                var localProgress = 0L

                while (read >= 0) {
                    // The buffer is refilled on the next read, so each emitted chunk needs its own
                    // copy of exactly read bytes.
                    val slice = Arrays.copyOf(buffer, read)
                    emitter.onNext(FileChunk(slice, read, downloadSize))
                    bufferedOutputStream.write(buffer, 0, read)

                    // count downloaded bytes
                    localProgress += read
                    // fire progess every mb
                    if (localProgress > oldProgressUpdate + mbInvertal) {
                        // Example: with a 10485760-byte body, the first report comes after 129
                        // reads of 8192 bytes (1056768 bytes). That gives 100*1056768/10485760 =
                        // 10 after integer division, and the log shows "1/10MB 10%".
                        val progress = (100 * localProgress / downloadSize).toInt()
                        AppLog.verbose(issueId + " downloaded from network " + localProgress / mbInvertal + "/" + downloadSize / mbInvertal + "MB " + progress + "%")
                        progressSubject.onNext(progress)
                        oldProgressUpdate = localProgress
                    }

                    read = inputStream.read(buffer, 0, buffer.size)
                }
            } finally {
                inputStream.close()
                bufferedOutputStream.close()
                fileOutputStream.close()
            }
        } finally {
            response.body()?.close()
        }

        emitter.onComplete()
    }

    /**
     * Runs synchronously on the caller's thread. A missing issue directory ends the processor with
     * onError.
     */
    private fun emitCachedFiles(issueDescriptor: IssueDescriptor, fileUpdateSubject: PublishProcessor<Pair<String, String>>) {

        val list = issueDescriptor.getIssueDirectory(context).listFiles()

        if (list != null) {
            if (list.size > 1) { // sorted by name; the last entry is emitted first
                list.sortBy { it.name }
            }

            // This first pair carries the issue directory and the name-sorted last entry. For
            // example, entries a, b, c emit c here, before any subdirectory contents.
            fileUpdateSubject.onNext(Pair(issueDescriptor.getIssueDirectory(context).path, list[list.size - 1].path))

            val folders = ArrayList<File>()
            for (file in list) {
                if (file.isDirectory()) {
                    folders.add(file)
                }
            }
            // Only subdirectories are walked. Plain files at the top level are not emitted, apart
            // from the last entry above.
            for (folder in folders) {
                emitFilePaths(folder, fileUpdateSubject)
            }

            fileUpdateSubject.onComplete()
        } else {
            fileUpdateSubject.onError(IllegalStateException("Cache should be there but is not"))
        }
    }

    /**
     * The debug and cached paths finish synchronously before this returns. The network path
     * returns once the download is subscribed on the io scheduler, and later results come through
     * the IssueDownloader.
     */
    fun loadIssue(issueDescriptor: IssueDescriptor, fileUpdateSubject: PublishProcessor<Pair<String, String>>) {
        if (issueDescriptor is IssueDescriptorDebug && !issueDescriptor.isDownload()) {
            try {
                logw("Debug untaring procedure used!!!")
                untarIssue(issueDescriptor.getTgzFile(context).absolutePath, issueDescriptor.getIssueDirectory(context).absolutePath, fileUpdateSubject)
                return
            } catch (e: Exception) {
                // Failures from the debug untar reach the caller as an unchecked exception rather
                // than through the processor.
                throw RuntimeException(e)
            }

        } else if (issueDescriptor.isFlgDownloadComplete) {
            AppLog.verbose("Issue is already in cache. Getting issue files from cache")
            emitCachedFiles(issueDescriptor, fileUpdateSubject)
        } else {
            AppLog.verbose("Getting issue files from network" )

            val unpackSubscriber = unpackSubscriberProvider.get()

            // The downloader must have the descriptor, a 2 KiB ChunkInputStream and the processor
            // before the subscription starts, because chunks can arrive right away.
            unpackSubscriber.prepare(issueDescriptor, ChunkInputStream(2 * 1024), fileUpdateSubject)

            createDownloadFlowable(issueDescriptor).subscribeOn(Schedulers.io()).subscribe(unpackSubscriber)
        }
    }

    @Throws(IOException::class)
    fun untarIssue(tarFilePath: String, unpackPath: String, fileUpdateSubject: PublishProcessor<Pair<String, String>>) {

        val rootOutputDirectory = File(unpackPath)
        rootOutputDirectory.mkdirs()
        // Canonical paths resolve ".." and symlinks, so the check below compares real locations.
        val rootCanonicalPath = rootOutputDirectory.canonicalPath
        val tarIn = TarArchiveInputStream(GzipCompressorInputStream(FileInputStream(tarFilePath)))

        try {
            var tarEntry = tarIn.nextEntry as? TarArchiveEntry
            // tarIn is a TarArchiveInputStream
            var destinationFile: File
            while (null != tarEntry) {
                destinationFile = File(rootOutputDirectory, tarEntry.name)
                val destinationCanonicalPath = destinationFile.canonicalPath
                // The separator stops siblings with a shared prefix from passing. With root
                // /data/x, the entry "../y" resolves to /data/y and "../xy" resolves to /data/xy.
                // Both fail the check, so the unpack stops with an IOException and no onComplete.
                if (destinationCanonicalPath != rootCanonicalPath && !destinationCanonicalPath.startsWith(rootCanonicalPath + File.separator)) {
                    tarIn.close()
                    throw IOException("Tar entry is outside of the unpack directory: " + tarEntry.name)
                }
                if (tarEntry.isDirectory) {
                    destinationFile.mkdirs()
                } else {
                    destinationFile.parentFile.mkdirs()
                    AppLog.verbose(String.format("Creating output file %s.", destinationFile.absolutePath))
                    val os = FileOutputStream(destinationFile)
                    os.use { IOUtils.copy(tarIn, it) }
                    // The first element is the fixed label "untared", not a directory, unlike in
                    // the pairs from the cache path.
                    fileUpdateSubject.onNext(Pair("untared", destinationFile.absolutePath))
                }
                tarEntry = tarIn.nextEntry as? TarArchiveEntry
            }
        } finally {
            tarIn.close()
        }
        fileUpdateSubject.onComplete()
    }
}
