/*
 * Receives downloaded FileChunks as an Rx subscriber and unpacks them as a gzip-compressed tar
 * into the issue directory while the download is still running. prepare must run before any chunk
 * or error arrives, because the other methods dereference the fields it sets. The first onNext
 * starts the unpack thread, which publishes each extracted file as an (issueId, path) pair and
 * completes the progress processor after the last entry. onComplete marks the issue downloaded; a
 * failed unpack instead deletes the files, marks the issue not downloaded and sends the error,
 * with unpackFailed shared between the two threads.
 */
package norlator.mobile.wub.de.apothekeelixier.download

import android.content.Context
import android.util.Pair
import norlator.mobile.wub.de.apothekeelixier.modules.norlator.domain.IssueDescriptor
import norlator.mobile.wub.de.apothekeelixier.utils.AppLog
import org.apache.commons.compress.archivers.tar.TarArchiveEntry
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream
import org.apache.commons.compress.utils.IOUtils
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import javax.inject.Inject

class IssueDownloader @Inject constructor(private val issueDescriptorRepository: IssueDescriptorRepository, private val context: Context) : io.reactivex.subscribers.DisposableSubscriber<FileChunk>() {

    /**
     * Filled by onNext on the subscriber's thread and read by the unpack thread.
     */
    private var chunkStream : ChunkInputStream? = null
    private var progressProcessor : io.reactivex.processors.PublishProcessor<Pair<String, String>>? = null
    private var issueDescriptor : IssueDescriptor? = null
    private var issueDirectory : File? = null
    private var tgzFile : File? = null
    /**
     * Never reset, so the unpack thread starts at most once per instance; starting a Thread twice
     * would throw.
     */
    private var firstChunkPending = true
    private var extractedFiles : MutableList<String> = mutableListOf()
    /**
     * Set when the archive could not be unpacked, so the issue is not marked as downloaded.
     */
    @Volatile private var unpackFailed = false

    fun prepare(descriptor: IssueDescriptor, istream : ChunkInputStream, cb : io.reactivex.processors.PublishProcessor<Pair<String, String>>) : IssueDownloader {

        this.chunkStream = istream
        this.progressProcessor = cb
        this.issueDescriptor = descriptor
        this.issueDirectory = descriptor.getIssueDirectory(context)
        this.tgzFile = descriptor.getTgzFile(context)

        return this
    }

    // Extracts the compressed tar stream into outputDir, publishing each finished file
    private fun unpackArchive(organizationInputStream: InputStream, outputDir: File): List<String> {

        // Reads block inside ChunkInputStream until the next chunk arrives, so decompression keeps
        // pace with the download.
        val gzipIn = org.apache.commons.compress.compressors.gzip.GzipCompressorInputStream(organizationInputStream)
        var tarIn = TarArchiveInputStream(gzipIn)

        // A non-tar entry or the end of the archive yields null and ends the loop.
        var entry: TarArchiveEntry? = tarIn.nextEntry as? TarArchiveEntry
        extractedFiles = mutableListOf()

        outputDir.mkdirs()
        while (entry != null) {
            if (entry.isDirectory) {
                entryFile(outputDir, entry.name).mkdirs()
                entry = tarIn.nextEntry as? TarArchiveEntry
                continue
            }
            // Content is written under a _tmp name and renamed afterwards, so the final name
            // appears only after the copy has finished.
            val outputFile = entryFile(outputDir, entry.name + "_tmp")
            outputFile.parentFile.mkdirs()
            AppLog.verbose("Creating output file: ${outputFile.absolutePath}")
            val fos = FileOutputStream(outputFile)
            try {
                // Copies only the current entry, because the tar stream reports end of input at
                // the entry's boundary.
                IOUtils.copy(tarIn, fos)
            } finally {
                fos.close()
            }

            val finalFile = entryFile(outputDir, entry.name)
            outputFile.renameTo(finalFile)
            progressProcessor!!.onNext(Pair(issueDescriptor!!.issueId, finalFile.absolutePath))

            extractedFiles.add(finalFile.absolutePath)
            entry = tarIn.nextEntry as? TarArchiveEntry
        }

        tarIn.close()
        // Completes the progress stream before the .tgz is removed; a failed delete is only
        // logged.
        progressProcessor!!.onComplete()

        if (tgzFile != null) {
            if (tgzFile!!.delete()) {
                AppLog.verbose("${tgzFile!!.path} successfully deleted.")
            } else {
                AppLog.debug("${tgzFile!!.path} could not be deleted.")
            }
        }

        return extractedFiles
    }

    /**
     * Resolves an entry name inside outputDir and rejects any name that escapes it. With outputDir
     * /d/issue, ../x resolves to /d/x and is rejected; the separator check also rejects
     * /d/issue2/x, which shares the /d/issue prefix.
     */
    private fun entryFile(outputDir: File, name: String): File {
        val file = File(outputDir, name)
        val basePath = outputDir.canonicalPath
        val filePath = file.canonicalPath
        if (filePath != basePath && !filePath.startsWith(basePath + File.separator)) {
            throw IOException("Archive entry outside of target directory: $name")
        }
        return file
    }

    /**
     * A broken archive is not kept: its files and the .tgz are deleted, the issue counts as not
     * downloaded, and the error goes to the file event subscribers.
     */
    private fun discardBrokenArchive(e: Exception) {
        e.printStackTrace()
        unpackFailed = true
        // Stops the download, so no more chunks wait for a reader.
        dispose()
        issueDirectory!!.deleteRecursively()
        tgzFile?.delete()
        issueDescriptor!!.flgDownloadComplete = false
        // Saved so that a descriptor already marked complete by onComplete is set back to not
        // downloaded.
        issueDescriptorRepository.updateIssue(issueDescriptor!!)
        // The error is sent only after cleanup, so subscribers find the files already gone.
        progressProcessor!!.onError(e)
    }

    private val unpackThread  = Thread(Runnable {
        // The stream is closed in every case.
        try {

            val t0 = System.currentTimeMillis()
            unpackArchive(chunkStream!!, issueDirectory!!)
            val t1 = System.currentTimeMillis()
            AppLog.verbose("Chunk Unpack Completed  in time ${(t1 - t0)/1000}seconds")
        }
        catch (e: FileNotFoundException) {
            discardBrokenArchive(e)
        } catch (e: IOException) {
            discardBrokenArchive(e)
        } catch (e: org.apache.commons.compress.archivers.ArchiveException) {
            discardBrokenArchive(e)
        } finally {
            try {
                chunkStream!!.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    })


    /**
     * Runs when the chunk source completes. Unless unpacking already failed, it marks the
     * descriptor as downloaded and rethrows any persistence failure unchecked.
     */
    override fun onComplete() {
        AppLog.verbose("Completed")
        if (unpackFailed) return
        // The unpack thread may still be reading here, since the source completes after its last
        // chunk is queued, not after unpacking ends.
        issueDescriptor!!.flgDownloadComplete = true
        try {
            issueDescriptorRepository.updateIssue(issueDescriptor!!)
        } catch (ex : Exception) {
            throw RuntimeException(ex)
        }
    }

    override fun onNext(buffer: FileChunk) {
        // May block while the chunk queue is full, holding back the source until the unpack thread
        // catches up.
        chunkStream!!.addChunk(buffer)

        if (firstChunkPending) {
            // Started only after the first chunk is added, so the stream knows the total length
            // before its first read.
            unpackThread.start()
            firstChunkPending = false
        }
    }

    override fun onError(e: Throwable) {
        AppLog.debug("Error ${e.message}")
        // No chunk arrived (e.g. an HTTP error status), so no unpack thread reports this.
        if (firstChunkPending) progressProcessor?.onError(e)

        try {
            chunkStream!!.close()
        } catch (ex : IOException) {
            ex.printStackTrace()
        }
    }
}
