/*
 * Packs files into a ZIP archive followed by a 20-byte SHA-1 digest of the archive bytes, checks
 * that trailer, and unpacks archives into a directory. zip writes the archive and then hashes the
 * finished file on disk with computeFileDigest. verify hashes everything except the last 20 bytes
 * and compares the result with those bytes. A single MessageDigest is shared by these methods and
 * reset before each use, so calls on one instance must not overlap.
 */
package norlator.mobile.wub.de.apothekeelixier.persistence

import org.apache.commons.io.IOUtils
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream
import kotlin.math.min
import javax.inject.Inject

class ZipChecksum @Inject constructor() {

  /**
   * Created once in init; an unavailable algorithm turns into an Error, so construction never
   * yields an instance without a digest.
   */
  private val digest: MessageDigest
  private val bufferSize = 1024

  init {
    try {
      digest = MessageDigest.getInstance(digestAlgorithm)
    } catch (e: NoSuchAlgorithmException) {
      throw Error("Device does not support required digest algorithm", e)

    }
  }

  /**
   * Reads the file in 1024-byte chunks, feeding each non-empty read into the digest, and returns
   * the SHA-1 of the whole file.
   */
  private fun computeFileDigest(file: File): ByteArray {
    digest.reset()
    val data = ByteArray(bufferSize)
    var inputStream: BufferedInputStream? = null
    try {
      inputStream = BufferedInputStream(FileInputStream(file))
      var n = inputStream.read(data, 0, data.size)
      while (n != -1) {
        if (n != 0) {
          digest.update(data, 0, n)
        }
        n = inputStream.read(data, 0, data.size)
      }
    } finally {
      IOUtils.closeQuietly(inputStream)
    }
    return digest.digest()
  }

  private fun ensureDirectory(file: File) {
    if (!file.exists()) {
      file.mkdir()
    }
  }

  @Throws(IOException::class)
  fun unzip(zipFile: File, dir: File): List<File> {
    if (!zipFile.isFile || !dir.isDirectory) {
      throw IllegalArgumentException("Incorrect file or directory")
    }
    val files = ArrayList<File>()
    var inputStream: ZipInputStream? = null
    var outputStream: OutputStream? = null
    try {
      inputStream = ZipInputStream(BufferedInputStream(FileInputStream(zipFile)))
      var entry: ZipEntry? = inputStream.nextEntry
      while (entry != null) {
        val target = File(dir, entry.name)
        // Reject entries that would be written outside the target directory
        val targetPath = target.canonicalPath
        val dirPath = dir.canonicalPath
        // With dir "/data/x", an entry "../y/a.txt" resolves to "/data/y/a.txt", which fails the
        // prefix test and aborts the extraction; files already written stay on disk.
        if (targetPath != dirPath && !targetPath.startsWith(dirPath + File.separator)) {
          throw IOException("Zip entry outside of target directory: " + entry.name)
        }
        if (entry.isDirectory) {
          target.mkdirs()
        } else {
          val parent = target.parentFile
          // Creates only the immediate parent if it is missing, for file entries whose directory
          // entry did not come first.
          ensureDirectory(parent)
          outputStream = BufferedOutputStream(FileOutputStream(target))
          IOUtils.copy(inputStream, outputStream)
          // Each entry's stream is closed before the next one opens; the finally block only
          // catches a stream left open by a failure.
          outputStream.close()
          files.add(target)
        }
        entry = inputStream.nextEntry
      }
    } finally {
      IOUtils.closeQuietly(inputStream)
      IOUtils.closeQuietly(outputStream)
    }
    return files
  }

  // Writes the files into an archive and appends the digest of the archive content
  @Throws(IOException::class)
    fun zip(zipFile: File, vararg files: File) {
        files.forEach {
          if (!it.isFile) {
            throw IllegalArgumentException("Incorrect file or directory")
          }
        }
        var entryInputStream: BufferedInputStream? = null
        var zipOutputStream: ZipOutputStream? = null
        var outputStream: BufferedOutputStream? = null
        try {
          outputStream = BufferedOutputStream(FileOutputStream(zipFile))
          zipOutputStream = ZipOutputStream(outputStream)
          for (file in files) {
            entryInputStream = BufferedInputStream(FileInputStream(file))
            zipOutputStream.putNextEntry(ZipEntry(file.name))
            IOUtils.copy(entryInputStream, zipOutputStream)
            zipOutputStream.closeEntry()
            entryInputStream.close()
          }
          // finish writes the ZIP central directory, and flush pushes the buffered bytes to disk,
          // so computeFileDigest reads the complete archive. The digest is then written through
          // the still-open stream, so it lands after the archive bytes.
          zipOutputStream.finish()
          zipOutputStream.flush()
          outputStream.write(computeFileDigest(zipFile))
      } finally {
        IOUtils.closeQuietly(zipOutputStream)
        IOUtils.closeQuietly(outputStream)
        IOUtils.closeQuietly(entryInputStream)
      }
  }

  // Compares the digest of the content with the digest stored in the last bytes of the file
  @Throws(IOException::class)
  fun verify(file: File): Boolean {
    // Number of content bytes to hash; for a 1044-byte file this is 1024, and for a file shorter
    // than 20 bytes it is 0.
    var length = (file.length() - digestLength).coerceAtLeast(0L)
    digest.reset()
    val data = ByteArray(bufferSize)
    var inputStream: BufferedInputStream? = null
    try {
      inputStream = BufferedInputStream(FileInputStream(file))
      // Each read is capped at the bytes still left to hash, so the stored digest at the end is
      // never fed into the digest.
      var n = inputStream.read(data, 0, min(length, data.size.toLong()).toInt())
      while (length > 0 && n != -1) {
        length -= n.toLong()
        digest.update(data, 0, n)
        n = inputStream.read(data, 0, min(length, data.size.toLong()).toInt())
      }
      val fileDigest = digest.digest()
      val storedDigest = ByteArray(digestLength)

      // Reads the trailing 20 bytes; a file too short to hold them makes readFully throw an
      // IOException instead of returning false.
      IOUtils.readFully(inputStream, storedDigest)
      return fileDigest.contentEquals(storedDigest)
    } finally {
      IOUtils.closeQuietly(inputStream)
    }
  }

  companion object {
    private const val digestAlgorithm = "SHA1"
    /**
     * Size in bytes of a SHA-1 digest; verify relies on it matching the algorithm above.
     */
    private const val digestLength = 20
  }
}
